/*
 * A class loader that, once parent delegation fails, looks for an encrypted ".setup" resource in
 * place of a ".class" file. It derives a 16-byte key from the licence fields in IdeOptions,
 * decrypts the resource, checks a checksum stored at the end of it, and defines the class. Both
 * constructors trim the three IdeOptions strings in place, which rewrites shared static state, so
 * buildKey always sees trimmed values. Any failure while loading ends with findClass returning
 * null.
 */
package jbc.ide;

import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

class LicenseClassLoader extends ClassLoader {

    LicenseClassLoader( ClassLoader cl ) {
        super(cl);
        IdeOptions.LicenseTo = IdeOptions.LicenseTo.trim();
        IdeOptions.LicenseKey = IdeOptions.LicenseKey.trim();
        IdeOptions.SerialNumber = IdeOptions.SerialNumber.trim();
    }

    LicenseClassLoader() {
        IdeOptions.LicenseTo = IdeOptions.LicenseTo.trim();
        IdeOptions.LicenseKey = IdeOptions.LicenseKey.trim();
        IdeOptions.SerialNumber = IdeOptions.SerialNumber.trim();
    }

    private void logError( Throwable e ) {
    }

    /**
     * ClassLoader.loadClass calls this after the parent loader fails. Any Throwable, including
     * defineClass rejecting an empty or null array from loadClassBytes, is logged through logError
     * and turned into a null return.
     */
    public Class findClass( String classname ) {

        try {
            byte data[] = loadClassBytes(classname);
            return defineClass( classname, data, 0, data.length );
        }
        catch ( Throwable e ) {
            logError(e);
            return null;
        }
    }

    // Derives the decryption key from the licence owner, licence key and serial number.
    private byte[] buildKey() {
        try {
    
            // Any of the three guards that fails returns null, which loadClassBytes turns into an
            // empty result.
            if ( IdeOptions.LicenseTo.length() > 128 )
                return null;
    
            if ( IdeOptions.SerialNumber.length() == 0 )
                return null;
    
            // 39 characters is exactly eight 4-hex-digit groups joined by seven dashes, which
            // matches the count of eight tokens checked below.
            if ( IdeOptions.LicenseKey.length() != 39 )
                return null;
    
            byte[] key = new byte[16];
            byte[] stuff = new byte[16];
    
            int i = 0;
            StringTokenizer stTokenizer  = new StringTokenizer( IdeOptions.LicenseKey, "-");
            // stuff.length / 2 = 8 tokens, and each token fills two bytes, so the 16 bytes of
            // stuff are filled exactly.
            if ( stTokenizer.countTokens() != stuff.length / 2 )
                return null;
    
            while ( stTokenizer.hasMoreTokens() ) {
                // Each token is read as hex and split high byte first. For example, "1A2B" gives
                // 0x1A and then 0x2B. A token that is not valid hex throws and ends in the catch.
                int byte12 = Integer.valueOf( stTokenizer.nextToken(), 16).intValue();
                stuff[i++] = (byte) ((byte12 & 0xFF00) >> 8);
                stuff[i++] = (byte) (byte12 & 0xFF);
            }
    
            String cleanName = "";
            // Splitting on whitespace turns any run of spaces or tabs into a single space, so "A
            // B" becomes "A B". Any byte with the high bit set becomes '*'.
            stTokenizer = new StringTokenizer( IdeOptions.LicenseTo );
            while ( stTokenizer.hasMoreTokens() ) {
                byte b[] = stTokenizer.nextToken().getBytes();
                for ( i = 0; i < b.length; ++i ) {
                    if ( (b[i] & 0x80) != 0 )
                    b[i] = (byte)'*';
                }
                cleanName = cleanName + new String(b) + " ";
            }
    
            cleanName = cleanName.trim();
    
            // The CRC32 object is never reset between updates, so each value is a running
            // checksum. crc1 covers the serial number; crc2 covers the serial number then the
            // name; crc3 covers the serial number, the name and the serial number again.
            CRC32 crc32 = new CRC32();
            crc32.update(IdeOptions.SerialNumber.getBytes());
            long crc1 =  crc32.getValue();
            crc32.update(cleanName.getBytes());
            long crc2 =  crc32.getValue();
            crc32.update(IdeOptions.SerialNumber.getBytes());
            long crc3 =  crc32.getValue();
    
            // Each 32-bit checksum is stored low byte first in four consecutive key bytes.
            key[0] = (byte)(crc1 & 0xFF);
            key[1] = (byte)((crc1 & 0xFF00) >> 8);
            key[2] = (byte)((crc1 & 0xFF0000) >> 16);
            key[3] = (byte)((crc1 & 0xFF000000) >> 24);

            key[4] = (byte)(crc2 & 0xFF);
            key[5] = (byte)((crc2 & 0xFF00) >> 8);
            key[6] = (byte)((crc2 & 0xFF0000) >> 16);
            key[7] = (byte)((crc2 & 0xFF000000) >> 24);

            key[8] = (byte)(crc3 & 0xFF);
            key[9] = (byte)((crc3 & 0xFF00) >> 8);
            key[10] = (byte)((crc3 & 0xFF0000) >> 16);
            key[11] = (byte)((crc3 & 0xFF000000) >> 24);
    
            // crc4 continues the same running checksum over the 12 key bytes just written.
            crc32.update(key, 0, 12);
            long crc4 =  crc32.getValue();
    
            key[12] = (byte)(crc4 & 0xFF);
            key[13] = (byte)((crc4 & 0xFF00) >> 8);
            key[14] = (byte)((crc4 & 0xFF0000) >> 16);
            key[15] = (byte)((crc4 & 0xFF000000) >> 24);
    
            i = 0;
            int j = 0;
            int toGo = stuff.length;
            int mod = key.length - 1;
            // Each stuff byte is XORed with the current key byte, and that key byte is then
            // changed by the result, so every output byte depends on all the bytes before it. The
            // returned stuff array is the key that loadClassBytes uses.
            do {
                stuff[i]^= key[j++];
                j %= mod;
                key[j]^= stuff[i++];
            } while ( --toGo != 0 );
    
            return stuff;
        }
        catch (Throwable e ) {
            logError(e);
            return null;
        }
    }

    private byte[] loadClassBytes( String classname ) {
        
        // For example, "a.b.Foo" becomes the resource name "a/b/Foo.setup".
        classname = new String(classname);
        classname = classname.replace('.','/') + ".setup";

        byte[] none = new byte[0];
        // buildKey returns a new array on each call. A fresh one is needed per class because the
        // decrypt loop below changes the key bytes as it goes.
        byte[] key = buildKey();
        if ( key == null )
            return none;

        try {
            // getResourceAsStream asks the parent loader first, then this loader's own resource
            // lookup.
            InputStream is = getResourceAsStream( classname );

            // Collect all bytes.
            byte[] buf = new byte[10240];
            int n = 0;
            int all = 0;
            while (n != -1) {
                // Reads chunks of up to 1024 bytes into buf, each at offset all, until the stream
                // reports end of stream.
                n = is.read(buf, all, 1024);
                if ( n != -1 )
                    all += n;
            }
            // The last 8 bytes are the checksum trailer, and data gets everything before them. A
            // resource shorter than 8 bytes gives a negative array size, which throws and returns
            // null through the catch.
            byte[] data = new byte[all - 8];
            for ( int i = 0; i < data.length; ++i )
                data[i] = buf[i];

            // Close the stream.
            is.close();

            // Read the CRC value at the end of the file.
            long crcInFile = 0;
            for ( int i = 0; i < 8; ++i ) {
                // The trailer is read high byte first into a long.
                long l = buf[i+data.length] & 0xff;
                crcInFile = (crcInFile << 8) | l;
            }

            // Decrypt the data.
            int i = 0;
            int j = 0;
            int toGo = data.length;
            int mod = key.length - 1;
            // Uses the same self-modifying XOR loop as buildKey, with the licence-derived array as
            // the key. An empty payload throws inside this loop, because toGo goes below zero, and
            // the catch returns null.
            do {
                data[i]^= key[j++];
                j %= mod;
                key[j]^= data[i++];
            } while ( --toGo != 0 );

            // CRC check.
            CRC32 crc32 = new CRC32();
            crc32.update(data,0,data.length);
            long crc1 =  crc32.getValue();
            // The checksum is computed on the decrypted bytes, so wrong licence fields make it
            // differ from the trailer, and null is returned.
            if ( crcInFile != crc1 )
                return null;

            return data;
        }
        catch (Exception e )
        {
            logError(e);
            return null;
        }
    }
}
