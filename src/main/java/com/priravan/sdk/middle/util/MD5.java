/*
 * Computes MD5 digests of files, byte arrays and strings, returning either the raw 16 bytes or a
 * 32-character lowercase hex string. Each string form calls the matching encode overload and
 * formats its bytes as hex; a null digest from encode, which is what any failure gives, passes
 * through as a null string.
 */
package com.priravan.sdk.middle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Feeds the file to the digest in 1024-byte reads, so large files need not fit in memory. Any
     * exception while opening or reading yields null, and the finally block closes the stream in
     * both cases.
     */
    public static byte[] encode(File file){
    	byte[] mdBytes = null;
    	FileInputStream fileInput = null;
    	
    	try {
			fileInput = new FileInputStream(file);
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = fileInput.read(buffer)) > 0){
				messageDigest.update(buffer,0,len);
			}
			mdBytes = messageDigest.digest();
		} catch (Exception e) {
		}finally{
			if(fileInput != null)
				try {fileInput.close();} catch (IOException e) {}
		}
    	
		return mdBytes;
    }
    
    public static byte[] encode(byte[] buffer){
    	byte[] mdBytes = null;
    	try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			mdBytes = messageDigest.digest(buffer);
		} catch (NoSuchAlgorithmException e) {
		}
    	return mdBytes;
    }
    
	public static String encodeToString(File file) {
		byte[] mdBytes = encode(file);
		if(mdBytes == null) return null;
		
		StringBuffer sb = new StringBuffer();
		int len = mdBytes.length;
		for (int i = 0; i < len; i++) {
			// Masking with 0xff maps the signed byte to 0..255, so byte -1 gives "ff" rather than
			// a sign-extended value. A single-digit result such as 0x0a gives "a" and gets a
			// leading zero here.
			String tmpStr = Integer.toHexString(0xff & mdBytes[i]);
			if (tmpStr.length() == 1)
				sb.append('0').append(tmpStr);
			else
				sb.append(tmpStr);
		}
		
		return sb.toString();
	}
    
    public static String encodeToString(String s){
    	return encodeToString(s.getBytes());
    }
    
    public static String encodeToString(byte[] buffer){
        byte[] mdBytes = encode(buffer);
        
        if(mdBytes == null) return null;
        
        StringBuffer sb = new StringBuffer();
        int len = mdBytes.length;
        for (int i = 0; i < len; i++) {
            String tmpStr = Integer.toHexString(0xff & mdBytes[i]);
            if (tmpStr.length() == 1)
                sb.append('0').append(tmpStr);
            else
                sb.append(tmpStr);
        }
        
        return sb.toString();
    }

}
