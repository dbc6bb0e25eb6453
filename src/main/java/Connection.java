/*
 * Sends a form-encoded HTTP POST on a worker thread and leaves the reply in public fields that
 * callers poll. The thread field marks which worker owns the request: a worker writes results only
 * while it is still that thread. stop() clears the field and closes the live connection, so the
 * old worker exits without touching any state. pending stays set until a worker finishes, which
 * lets start() send the same url and data again.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

// Asynchronous HTTP helper of RecordStore2: post() sends the request on its own thread.
// stop() cuts a running request and keeps it pending; start() sends a pending request again.
public final class Connection implements Runnable
{
    public String response;
    public byte[] responseBytes;
    public boolean hasError;
    private String url;
    private String data;
    private boolean pending;
    private Thread thread;
    private HttpConnection http;

    public Connection()
    {
    }

    public final synchronized boolean isBusy()
    {
        return this.thread != null;
    }

    public final synchronized boolean isPending()
    {
        return this.pending;
    }

    public final void post(String url, String data)
    {
        stop();
        this.url = url;
        this.data = data;
        this.pending = true;
        start();
    }

    public final synchronized void start()
    {
        // Returns early when nothing is pending or a worker already owns the request, so repeated
        // calls never start a second thread.
        if (!this.pending || (this.thread != null))
            return;

        // Clears the previous run's results so pollers see only this run's outcome.
        this.response = null;
        this.responseBytes = null;
        this.hasError = false;
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final synchronized void stop()
    {
        // Clearing the owner first means an in-flight run() fails its ownership check and returns
        // without publishing.
        this.thread = null;
        try
        {
            if (this.http != null)
                this.http.close();
        }
        catch (Exception e)
        {
        }
        this.http = null;
    }

    public void run()
    {
        String url;
        byte[] body;
        HttpConnection conn = null;
        InputStream in = null;
        byte[] bytes = null;
        synchronized (this)
        {
            url = this.url;
            // Reads url and data under the lock so a concurrent post() cannot mix the old url with
            // the new data.
            body = this.data.getBytes();
        }
        try
        {
            conn = (HttpConnection)Connector.open(url);
            synchronized (this)
            {
                // stop() may have run while Connector.open blocked, so the new connection is
                // closed before it is published.
                if (this.thread != Thread.currentThread())
                {
                    conn.close();
                    return;
                }
                // Published so stop() can close the connection mid-transfer.
                this.http = conn;
            }
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            OutputStream out = conn.openOutputStream();
            out.write(body);
            out.close();

            if (conn.getResponseCode() == HttpConnection.HTTP_OK)
            {
                in = conn.openInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[512];
                int n;
                // Reads 512-byte chunks until end of stream, so the body's length need not be
                // known in advance.
                while ((n = in.read(chunk)) != -1)
                    buffer.write(chunk, 0, n);
                bytes = buffer.toByteArray();
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
                if (conn != null)
                    conn.close();
            }
            catch (Exception ignored)
            {
            }
        }
        synchronized (this)
        {
            // a request cut by stop() stays pending for start()
            if (this.thread != Thread.currentThread())
                return;

            this.http = null;
            // An exception or a non-200 reply leaves bytes null, which is reported as an error.
            if (bytes == null)
                this.hasError = true;
            else
            {
                this.responseBytes = bytes;
                this.response = new String(bytes);
            }
            this.pending = false;
            this.thread = null;
        }
    }
}
