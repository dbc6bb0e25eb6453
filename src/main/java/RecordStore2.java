/*
 * Talks to a download server: requests are '|'-separated tag/value strings carrying the game id
 * and a stored UUID, packed into 6-bit URL-safe text and posted to the XPlayDWURL address through
 * a Connection. Callers poll getStatus and, once the connection is neither busy nor pending, call
 * parseResponse for a text reply, which fills the tables read by getValue, or decodeResponse for a
 * binary reply, which is unpacked, CRC32-checked and exposed by getData. The status field carries
 * each outcome between these calls.
 */
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class RecordStore2
{
    /**
     * Parallel tables of 128 slots; slot k holds one entry of a parsed reply, and count says how
     * many are filled.
     */
    private String[] keys;
    private String[] values;
    private int[] offsets;
    private int[] lengths;
    private int count;
    private byte[] data;
    private Connection connection;
    private String uuid;
    private String playUrl;
    private String dwUrl;
    private static String gameId;
    /**
     * Outcome of the last request: -100 after posting, 0 on success, 31 or 32 from parseResponse,
     * 40 from decodeResponse.
     */
    private int status;
    private static int[] crcTable;

    public RecordStore2(MIDlet midlet)
    {
        keys = new String[128];
        values = new String[128];
        offsets = new int[128];
        lengths = new int[128];
        count = 0;
        data = null;
        this.playUrl = midlet.getAppProperty("XPlayerURL");
        this.dwUrl = midlet.getAppProperty("XPlayDWURL");
        gameId = midlet.getAppProperty("GGI");

        // Connection and CRC table are only set up when both properties exist, and most public
        // methods use the connection, so they rely on this branch having run.
        if ((this.playUrl == null) || (gameId == null))
        {
            System.out.println("Please check that you have fields XPlayDWURL, XPlayerURL, XPlayMPURL, GGI in .jad file");
        }
        else
        {
            this.connection = new Connection();

            System.gc();

            loadUuid(false);
            initCrcTable();
        }
    }

    private void loadUuid(boolean flag)
    {
        RecordStore store = null;
        try
        {
            // Opens the store, creating it if absent; record 1 holds the UUID bytes and an empty
            // store gives an empty UUID. On any exception uuid keeps its previous value.
            store = RecordStore.openRecordStore("UUID", true);
            if (store.getNumRecords() >= 1)
            {
                this.uuid = new String(store.getRecord(1));
            }
            else
                this.uuid = new String("");
        }
        catch (Exception e)
        {
        }
        finally
        {
            try
            {
                store.closeRecordStore();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    public final int getStatus()
    {
        if (this.connection.isBusy())
        {
            return -1;
        }
        if (this.connection.hasError)
        {
            return -2;
        }
        return this.status;
    }

    public final void pause()
    {
        this.connection.stop();
    }

    public final void resume()
    {
        this.connection.start();
    }

    // Packs the request bytes into 6-bit groups mapped to a URL-safe alphabet.
    private String encodeRequest(String request)
    {
        System.out.println("request : " + request);
        int length = request.length();
        byte[] input = request.getBytes();
        int bitsLeft = 8;
        // One character per 6 input bits plus one slot; e.g. 3 bytes give 24 / 6 = 4, and since 24
        // % 6 == 0 the array gets 5 slots, of which 4 are written.
        int outLength = (length << 3) / 6;
        if (((length << 3) % 6) != 0)
            outLength += 2;
        else
            outLength++;

        byte[] output = new byte[outLength];
        
        for (int i = 0; i < outLength; i++) {
        	output[i] = 0;
        }
        int inIndex = 0;
        int outIndex = 0;
        while (inIndex < length)
        {
            // bitsLeft counts unused bits of the current byte, taken low end first. For 3 bytes:
            // char 1 is byte0's low 6 bits (bitsLeft 8 to 2), char 2 is byte0's top 2 plus byte1's
            // low 4 (bitsLeft 4), char 3 is byte1's top 4 plus byte2's low 2 (bitsLeft 6), char 4
            // is byte2's top 6. A trailing partial group is still emitted.
            int value = (input[inIndex] & 0xFF) >> 8 - bitsLeft;
            if (bitsLeft < 6)
            {
            	inIndex++;
                if (inIndex < length)
                {
                    value |= input[inIndex] << bitsLeft;
                    bitsLeft += 2;
                }
            }
            else
            {
                bitsLeft -= 6;
                if (bitsLeft == 0)
                {
                	bitsLeft = 8;
                	inIndex++;
                }
            }
            value &= 63;
            byte b = 0;
            // 0–25 map to 'a'–'z', 26–51 to 'A'–'Z', 52–61 to '0'–'9', 62 to '_' and 63 to '-',
            // the inverse of decodeResponse's table.
            if (value < 26)
                b = (byte)(97 + value);
            else if (value < 52)
                b = (byte)(39 + value);
            else if (value < 62)
                b = (byte)(value - 4);
            else if (value == 62)
                b = 95;
            else
                b = 45;

            output[outIndex] = b;
            outIndex++;
        }
        return new String(output, 0, outIndex);
    }

    // Returns the index-th '|'-separated field, or null if it does not exist.
    private static String getField(String text, int index)
    {
        int start = 0;
        int fieldIndex = index;
        // The first search starts at position 1, so a '|' at position 0 stays inside field 0. Each
        // pass moves start to the next separator; for "f|15|i|" and index 1, start becomes 1 and
        // end 4, and after the increment below the result is "15".
        int end = text.indexOf('|', 1);
        while (index > 0)
        {
            if (start == -1)
                return null;

            start = end;
            end = text.indexOf('|', start + 1);
            index--;
        }
        // start turns -1 once separators run out, so a field past the last one gives null, while
        // the text after the final '|' is a field ending at the string's end, "" if nothing
        // follows.
        if (start == -1)
            return null;

        if (end == -1)
            end = text.length();

        if (fieldIndex > 0)
            start++;

        if (start == end)
            return "";

        if (start > end)
            return null;
        try
        {
            char[] chars = new char[end - start];
            text.getChars(start, end, chars, 0);
            return new String(chars);
        }
        catch (IndexOutOfBoundsException e)
        {
        }
        return null;
    }

    public final void sendRequest(int type, String param)
    {
        this.connection.stop();
        String query = null;
        if (param != null)
            query = "f|" + 15 + "|i|" + gameId + "|u|" + this.uuid + "|p|" + param + "|";
        else
            query = "f|" + 15 + "|i|" + gameId + "|u|" + this.uuid + "|";

        query = encodeRequest(query);
        this.status = -100;
        this.connection.post(this.dwUrl, query);
    }

    public final String getValue(int index)
    {
        // index must be 0..127; unfilled slots and empty value fields hold null.
        return this.values[index];
    }

    public final void parseResponse()
    {
        if (this.connection.isBusy())
        {
            return;
        }
        if (this.connection.isPending())
        {
            return;
        }
        if (this.connection.response != null)
        {
            String response = this.connection.response;

            // All slots are cleared first, so a rejected reply leaves empty tables, not entries of
            // an earlier reply.
            for (int i = 0; i < 128; i++)
            {
                this.values[i] = (this.keys[i] = null);
                this.offsets[i] = (this.lengths[i] = 0);
            }
            this.count = 0;
            try
            {
            String field = getField(response, 1);
            // Field 1 is a result code: 1 gives 31, 3 means entries follow, anything else gives
            // 32. Integer.parseInt also throws NumberFormatException on null, so a missing field
            // ends in the catch below.
            if (Integer.parseInt(field) == 1)
            {
                this.status = 31;
            }
            else if (Integer.parseInt(field) != 3)
            {
                this.status = 32;
            }
            else
            {
                field = getField(response, 2);
                int fieldCount = Integer.parseInt(field);

                // Each entry takes four fields (key, length, value, offset) from field 3 on, so
                // entries fill fields 3 through 2 + 4 * count; for count 2 that is fields 3–10,
                // and field 10 must exist.
                if ((fieldCount <= 0) || (fieldCount > this.keys.length)
                        || (getField(response, 2 + 4 * fieldCount) == null))
                {
                    this.status = 32;
                    return;
                }
                this.count = fieldCount;
                int fieldNumber = 3;
                for (int k = 0; k < this.count; k++)
                {
                    field = getField(response, fieldNumber++);
                    if (field.length() != 0)
                        this.keys[k] = field;
                    else
                        this.keys[k] = null;
                    field = getField(response, fieldNumber++);
                    this.lengths[k] = Integer.parseInt(field);

                    field = getField(response, fieldNumber++);
                    if (field.length() != 0)
                        this.values[k] = field;
                    else
                        this.values[k] = null;
                    field = getField(response, fieldNumber++);
                    this.offsets[k] = Integer.parseInt(field);
                }
                this.status = 0;
            }
            }
            catch (NumberFormatException e)
            {
                this.count = 0;
                this.status = 32;
            }
        }
    }

    public final void sendQuery(String param)
    {
        this.connection.stop();
        // Stopping comes before the null check, so a null param cancels any request in flight
        // without sending one.
        if (param == null)
        {
            return;
        }
        String query = "f|" + 5 + "|i|" + gameId + "|u|" + this.uuid + "|p|" + param + "|";

        query = encodeRequest(query);

        this.status = -100;
        this.connection.post(this.dwUrl, query);
    }

    // Decodes the 6-bit encoded response bytes and checks the trailing CRC32.
    public final void decodeResponse()
    {
        if (this.connection.isBusy())
        {
            return;
        }
        if (this.connection.isPending())
        {
            return;
        }
        if (this.connection.responseBytes != null)
        {
            byte[] encoded = this.connection.responseBytes;
            int length = encoded.length;
            int outLength = length * 6 / 8;

            for (int k = 0; k < encoded.length; k++)
            {
                byte ch = encoded[k];
                byte b;
                // Maps each character back to its 6-bit value in place, overwriting the
                // connection's array; characters outside the alphabet become 0.
                if ((ch >= 97) && (ch <= 122))
                    b = (byte)(ch - 97);
                else if ((ch >= 65) && (ch <= 90))
                    b = (byte)(ch - 39);
                else if ((ch >= 48) && (ch <= 57))
                    b = (byte)(ch + 4);
                else if (ch == 95)
                    b = 62;
                else if (ch == 45)
                    b = 63;
                else
                {
                    System.out.println("GetCharFromKeyByIndex error. The val is " + ch);
                    b = 0;
                }

                encoded[k] = b;
            }

            int inIndex = 0;
            int outIndex = 0;
            int bits = 6;

            byte[] decoded = new byte[outLength];
            for (int i = 0; i < outLength; i++) {
                decoded[i] = 0;
            }

            while (inIndex < length)
            {
                // bits is how many of the current character's bits are unused. For 4 characters:
                // byte 0 is char0 plus char1's low 2 bits (bits 6 to 4), byte 1 is char1's top 4
                // plus char2's low 4 (bits 2), byte 2 is char2's top 2 plus all of char3 (bits 0,
                // reset to 6, skipping char3). A last character with no follower yields no byte.
                int value = (encoded[inIndex] & 0x3F) >> 6 - bits;
                if (bits > 0)
                {
                	inIndex++;
                    if (inIndex < length)
                    {
                        value |= encoded[inIndex] << bits;

                        bits -= 2;
                        if (bits <= 0)
                        {
                            bits = 6;
                            inIndex++;
                        }
                        decoded[outIndex] = (byte)value;
                        outIndex++;
                    }
                }
            }

            // data keeps all decoded bytes, including the 4 CRC bytes, even when the check below
            // fails.
            byte[] result = new byte[outIndex];
            System.arraycopy(decoded, 0, result, 0, outIndex);
            this.data = result;

            int valid = 0;
            byte[] payload = this.data;
            if (payload.length < 5)
            {
                valid = 0;
            }
            else {
                // The last 4 bytes are a little-endian CRC32 of all bytes before them; payloads
                // under 5 bytes fail as status 40.
                int crcOffset = payload.length - 4;
                int dataCrc = payload[(crcOffset + 0)] & 0xFF;
                dataCrc |= (payload[(crcOffset + 1)] & 0xFF) << 8;
                dataCrc |= (payload[(crcOffset + 2)] & 0xFF) << 16;
                dataCrc |= (payload[(crcOffset + 3)] & 0xFF) << 24;

                int computedCrc = computeCrc(payload, 0, crcOffset);

                System.out.println("data_crc = " + Integer.toHexString(dataCrc) + " ; compute_crc = " + Integer.toHexString(computedCrc));
                if (dataCrc == computedCrc)
                    valid = 1;
                else
                    valid = 0;
            }

            if (valid != 0)
                this.status = 0;
            else
                this.status = 40;
        }
    }

    public final byte[] getData()
    {
        return this.data;
    }

    public final void clearData()
    {
        this.data = null;
    }

    private static void initCrcTable()
    {
        if (crcTable != null)
            return;

        crcTable = new int[256];
        for (int i = 0; i < 256; i++)
        {
            int crcValue = i;
            for (int bitIndex = 0; bitIndex < 8; bitIndex++)
                if ((crcValue & 0x1) != 0)
                    crcValue = 0xEDB88320 ^ crcValue >>> 1;
                else
                    crcValue >>>= 1;

            crcTable[i] = crcValue;
        }
    }

    // Computes the CRC32 of the first count bytes; the offset is not applied.
    private static int computeCrc(byte[] bytes, int offset, int count)
    {
        int crcValue = -1;

        for (int byteIndex = 0; byteIndex < count; byteIndex++)
        {
            // The running CRC's low byte xored with the input byte picks the table entry; masking
            // after >> 8 makes the shift unsigned, and with start value -1 and the final inversion
            // the result is standard CRC-32.
            int tableIndex = (crcValue ^ bytes[byteIndex]) & 0xFF;

            crcValue = crcValue >> 8 & 0xFFFFFF;
            crcValue ^= crcTable[tableIndex];
        }
        crcValue = crcValue ^ 0xFFFFFFFF;
        return crcValue;
    }
}
