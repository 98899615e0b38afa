/*
 * Encrypts data with the class's stored private key and returns Base64 text, and decrypts byte
 * arrays with a caller-supplied Base64 X.509 public key. Both paths build the key through
 * KeyFactory and run an RSA PKCS#1 cipher over the input in fixed-size pieces. They then join the
 * per-piece outputs into one array. Failures are logged through LogUtils, and decryption then
 * returns null.
 */
package com.priravan.sdk.middle.util;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACryption {
	/**
	 * 117 is the largest input that PKCS#1 v1.5 padding accepts for a 1024-bit key (128 bytes
	 * minus 11 bytes of padding), and 245 is the same limit for a 2048-bit key.
	 */
	private static final int CHUNK = 117;
    private static final int CHUNK2 = 245;
	// Base64 编码的 PKCS#8 私钥
	private static String priKey="YOUR_PKCS8_PRIVATE_KEY_BASE64";
	private static byte[] base64_decode(String s) {  
        return Base64.decode(s);  
    }  
    private static String base64_encode(byte[] b) {  
        return Base64.encodeToString(b);  
    }  
	
	/**
     * 公钥解密
     *
     * @param enc
     * @param keyBase64
     * @return
     */
    public static byte[] rsaDecrypt(byte[] enc,String keyBase64){
    	// Stays null until the first piece is decrypted; each later piece is appended by copying
    	// both arrays into a new array of their combined length.
    	byte[] dec = null;
        try {
        	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(base64_decode(keyBase64));
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generatePublic(x509KeySpec));
            int i = 0;
            
            int block = cipher.getBlockSize();
            
            // Walks enc in strides of the cipher's block size and decrypts each stride with its
            // own doFinal call, so the input is expected to be whole encrypted blocks laid end to
            // end.
            for (i = 0; i < enc.length; i += block)
            {
            	byte[] datas = cipher.doFinal(enc, i, block);
            	if(dec == null){
            		dec = datas;
            	}else{
            		byte[] decTmp = new byte[dec.length + datas.length];
            		System.arraycopy(dec, 0, decTmp, 0, dec.length);
            		System.arraycopy(datas, 0, decTmp, dec.length, datas.length);
            		dec = decTmp;
            	}
            }
            if (i < enc.length)
            {
            	byte[] datas = cipher.doFinal(enc);
            	if(dec == null){
            		dec = datas;
            	}else{
            		byte[] decTmp = new byte[dec.length + datas.length];
            		System.arraycopy(dec, 0, decTmp, 0, dec.length);
            		System.arraycopy(datas, 0, decTmp, dec.length, datas.length);
            		dec = decTmp;
            	}
            }
		} catch (Exception e) {
			// A failure in key parsing or in any piece discards the pieces already decrypted, so
			// the caller gets null rather than partial plaintext.
			dec = null;
			LogUtils.e(e);
		}
        
        return dec;
    }
    
    
    /**
     * 使用私钥加密String
     * @param data
     * @return
     */
    public static String rsaEncrypt(String data) {
    	return rsaEncryptInner(data,priKey,CHUNK);
    }
    /**
     * 使用私钥加密byte数组
     * @param data
     * @return
     */
    public static String rsaEncrypt(byte[] data) {
    	return rsaEncryptInner(data, priKey, CHUNK);
    }
    
    /**
     * The text is encoded as UTF-8 before encryption; if that encoding were unavailable, the
     * result would be null.
     */
    private static String rsaEncryptInner(String data,String PRIVATE_KEY,int block) {
    	try {
			return rsaEncryptInner(data.getBytes("UTF-8"),PRIVATE_KEY,block);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
    }
    
    private static String rsaEncryptInner(byte[] data,String PRIVATE_KEY,int block) {
        byte[] enc = null;
        try {
        	KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(base64_decode(PRIVATE_KEY));
            cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePrivate(pkcs8KeySpec));
        	/** 分段加密 */  
        	int from = 0;
        	
        	int total = data.length;
            
            // Worked example with block 117: 300 bytes go out as pieces of 117, 117 and 66. The
            // last piece takes the else branch because 300 is not greater than 234 + 117. Each
            // piece becomes one ciphertext block, and the blocks are appended in input order.
            while (total > from) { 
            	byte[] datas;  
                if (total > from + block) { 
                	datas = cipher.doFinal(data, from, block); 
                	from += block;
                } else
                {
                	datas = cipher.doFinal(data, from, total-from);
                	from = total;
                }
                if(enc == null){
        			enc = datas;
            	}else{
            		byte[] encTmp = new byte[enc.length + datas.length];
            		System.arraycopy(enc, 0, encTmp, 0, enc.length);
            		System.arraycopy(datas, 0, encTmp, enc.length, datas.length);
            		enc = encTmp;
            	}
            }
		} catch (Exception e) {
			LogUtils.e("market",e);
		}
        
        // The joined ciphertext blocks are returned as a single Base64 string, which rsaDecrypt's
        // caller must decode back to bytes first.
        return base64_encode(enc);
    }
}
