// Stand-in for the maker's downloadable-database server (XPlayDWURL), which is not rebuilt: a small local HTTP
// server that answers RecordStore2's two requests. "f|15|…" (which database is there) gets the text reply
// "f|3|1|db|<size>|1|0|" (one entry: the database version 1); "f|5|…|p|1|" gets that database, the game's own /1
// archive (tools/gendata.py's output), with its CRC-32 behind it, in RecordStore2's 6-bit encoding.
//
//     java -cp target/classes DbServer [GloftRM10.jad] [target/classes/1]
//
// listens on the host and port of the .jad's XPlayDWURL (127.0.0.1:8765) until it is stopped.
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;
import java.util.zip.CRC32;

public final class DbServer
{
    public static void main(String[] args) throws Exception
    {
        start(args.length > 0 ? args[0] : "GloftRM10.jad", args.length > 1 ? args[1] : "target/classes/1");
    }

    public static HttpServer start(String jad, String database) throws Exception
    {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(jad);
        properties.load(in);
        in.close();
        URL url = new URL(properties.getProperty("XPlayDWURL"));
        final byte[] db = readAll(new FileInputStream(database));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            String[] request = new String(decode(readAll(exchange.getRequestBody()))).split("\\|");
            byte[] answer = "f|1|".getBytes();
            if (request.length > 1 && request[1].equals("15"))
                answer = ("f|3|1|db|" + db.length + "|1|0|").getBytes();
            else if (request.length > 7 && request[1].equals("5") && request[7].equals("1"))
                answer = encode(db);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        return server;
    }

    // the bytes taken 6 bits at a time from the lowest bit up, as a-z A-Z 0-9 _ -, with the CRC-32 (little-endian) behind
    private static byte[] encode(byte[] data)
    {
        CRC32 crc = new CRC32();
        crc.update(data);
        byte[] bytes = new byte[data.length + 4];
        System.arraycopy(data, 0, bytes, 0, data.length);
        for (int i = 0; i < 4; i++)
            bytes[data.length + i] = (byte) (crc.getValue() >> 8 * i);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int bit = 0; bit < bytes.length * 8; bit += 6)
        {
            int value = 0;
            for (int i = 0; i < 6 && bit + i < bytes.length * 8; i++)
                value |= (bytes[(bit + i) >> 3] >> ((bit + i) & 7) & 1) << i;
            out.write(value < 26 ? 'a' + value : value < 52 ? 'A' + value - 26 : value < 62 ? '0' + value - 52 : value == 62 ? '_' : '-');
        }
        return out.toByteArray();
    }

    private static byte[] decode(byte[] text)
    {
        byte[] bytes = new byte[text.length * 6 / 8];
        for (int i = 0; i < text.length; i++)
        {
            int c = text[i];
            int value = c == '_' ? 62 : c == '-' ? 63 : c >= 'a' ? c - 'a' : c >= 'A' ? c - 'A' + 26 : c - '0' + 52;
            for (int b = 0; b < 6 && (i * 6 + b) >> 3 < bytes.length; b++)
                bytes[(i * 6 + b) >> 3] |= (value >> b & 1) << ((i * 6 + b) & 7);
        }
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        for (int n; (n = in.read(chunk)) != -1; )
            buffer.write(chunk, 0, n);
        in.close();
        return buffer.toByteArray();
    }
}
