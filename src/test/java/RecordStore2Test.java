/*
 * Checks RecordStore2 against a local HTTP server standing at the address the game's .jad names.
 * Each test starts the server with a fixed answer, makes a store and sends a query, then polls
 * getStatus until it leaves -1 before parsing or decoding what came back. serve builds
 * MicroEmulator's host from the .jad, takes the URL from its XPlayDWURL property and has the
 * server copy each request's method and body into the caller's array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

public class RecordStore2Test
{
    @Test
    public void queryGoesThroughConnectionAndItsAnswerReachesRecordStore2() throws Exception
    {
        final String[] request = new String[2];
        HttpServer server = serve("f|3|1|name|5|hello|0|".getBytes(), request);
        try
        {
            RecordStore2 store = new RecordStore2(new GloftRM10());
            store.sendQuery("hello");
            // While the status stays -1 no answer has arrived; the loop gives up after 1000 waits
            // of 10 ms, about ten seconds, and the parse still runs.
            for (int i = 0; i < 1000 && store.getStatus() == -1; i++)
                Thread.sleep(10);
            store.parseResponse();

            assertEquals("POST", request[0]);
            assertTrue(request[1].length() > 0);
            assertEquals(0, store.getStatus());
            assertEquals("hello", store.getValue(0));
        }
        finally
        {
            // Both tests bind the same port taken from the .jad, so the server is stopped at once,
            // with no delay, even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void downloadWhoseCrcDoesNotMatchIsRefused() throws Exception
    {
        // "abcdefgh" decodes to six bytes whose last four are not the CRC-32 of the first two
        HttpServer server = serve("abcdefgh".getBytes(), new String[2]);
        try
        {
            RecordStore2 store = new RecordStore2(new GloftRM10());
            store.sendQuery("1");
            for (int i = 0; i < 1000 && store.getStatus() == -1; i++)
                Thread.sleep(10);
            store.decodeResponse();
            assertEquals(40, store.getStatus());
        }
        finally
        {
            server.stop(0);
        }
    }

    // MicroEmulator's host object (as its Headless launcher sets it up), fed with the .jad the game runs with, and a
    // local server at the .jad's XPlayDWURL that gives every request the answer
    private static HttpServer serve(final byte[] answer, final String[] request) throws Exception
    {
        // The anonymous subclass's initializer block fills Common's jad field from the file before
        // getAppProperty reads from it.
        Common emulator = new Common(null)
        {
            {
                InputStream in = new FileInputStream("GloftRM10.jad");
                jad.read(in);
                in.close();
            }
        };
        emulator.setRecordStoreManager(new MemoryRecordStoreManager());
        URL url = new URL(emulator.getAppProperty("XPlayDWURL"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        // Every request under the path gets status 200 with the fixed answer, its length declared
        // before the body is written.
        server.createContext(url.getPath(), exchange -> {
            request[0] = exchange.getRequestMethod();
            request[1] = new String(readAll(exchange.getRequestBody()));
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        return server;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        // read returns -1 at the end of the stream; each chunk of up to 512 bytes is appended in
        // order.
        for (int n; (n = in.read(chunk)) != -1; )
            buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
