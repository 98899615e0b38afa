/*
 * Tests of the network protocol and utility helpers, each on its own inputs. One checks which
 * status codes count as server errors and which call for a new login. Another downloads from a
 * local socket that never answers. The rest cover reading the signature of an unsigned archive,
 * reading meta-data when an app has none, and a plugin update reply encrypted with a key that is
 * not the server's.
 */
package com.priravan.sdk.middle.protocol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.priravan.sdk.middle.net.HttpEngine;
import com.priravan.sdk.middle.util.Base64;
import com.priravan.sdk.middle.util.SysUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void serverErrorsAreTheCodesOutsideTheSixAnswersAndReloginIsFrom51000To51100() {
        for (int code : new int[] {200, 203, 204, 304, 401, 406}) {
            // These six answers are not errors; any other code, including the SDK's own none and
            // canceled codes, counts as one.
            assertFalse(String.valueOf(code), MarketJsonProtocol.isServerError(code));
        }
        for (int code : new int[] {MarketJsonProtocol.CODE_NONE, MarketJsonProtocol.CODE_CANCELED, 403, 404, 410, 500}) {
            assertTrue(String.valueOf(code), MarketJsonProtocol.isServerError(code));
        }
        // Both ends count for a new login: 51000 and 51100 are inside the range, 50999 and 51101
        // are not.
        assertFalse(MarketJsonProtocol.isReLoging(50999));
        assertTrue(MarketJsonProtocol.isReLoging(51000));
        assertTrue(MarketJsonProtocol.isReLoging(51100));
        assertFalse(MarketJsonProtocol.isReLoging(51101));
    }

    @Test
    public void aDownloadFromAServerThatNeverAnswersEndsAtItsTimeout() throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        // Port 0 picks a free port, and with a backlog of 1 the connection is accepted but never
        // read or answered.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Future<Object[]> download = thread.submit(() -> HttpEngine.downloadGet(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getLocalPort() + "/plugin.apk"));
            // The 90 s cap makes the test fail instead of hang; the cause must be the socket
            // timeout, not some other I/O error.
            ExecutionException failed = assertThrows(ExecutionException.class, () -> download.get(90, TimeUnit.SECONDS));
            assertTrue(failed.getCause() instanceof SocketTimeoutException);
        } finally {
            // Interrupts the download thread if it is still running when the test ends.
            thread.shutdownNow();
        }
    }

    @Test
    public void readingTheSignatureOfAnArchiveLeavesItClosed() throws Exception {
        File archive = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin.apk");
        // The archive has just a manifest entry and no signature files.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest/>".getBytes("UTF-8"));
        }

        assertNull(SysUtils.getJarSignature(archive.getPath()));
        // The entries in /proc/self/fd are this process's open descriptors; none of them may
        // resolve to the archive once the call has returned.
        try (DirectoryStream<Path> open = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : open) {
                assertFalse(archive.getCanonicalPath().equals(fd.toFile().getCanonicalPath()));
            }
        }
    }

    @Test
    public void anAppWithoutMetaDataHasNoMetaDataString() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the meta-data bundle completely rather than only the one key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertNull(SysUtils.getmateString(app, "ANZHIUSERCENTE_VERSIONS"));
    }

    @Test
    public void aPluginUpdateSignedWithAnotherKeyThanTheServersIsNotRead() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair other = generator.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // A freshly generated key pair cannot be the server's, so decryption with the server's key
        // must fail.
        cipher.init(Cipher.ENCRYPT_MODE, other.getPrivate());
        byte[] update = cipher.doFinal("[\"2.0\",2,\"http://x.example/p.apk\",0,\"\",0,100,\"md5\",1,0,5,1]".getBytes("UTF-8"));
        // A 200 code in the reply means only the signature check can reject it, and onResponse
        // then returns null.
        JSONObject reply = new JSONObject().put("CODE", 200).put("DATA", Base64.encodeToString(update));

        PluginUpdateProtocol protocol = new PluginUpdateProtocol(RuntimeEnvironment.getApplication(), 4003, 1, "md5", true, 5);
        assertNull(protocol.onResponse(200, reply));
    }
}
