/*
 * A thread, started by its own constructor, that reads a stream line by line into a buffer and
 * ends each line with "\n". toString and getEscapedOutput check every 333 ms until reading has
 * finished, then close the reader and return the collected text.
 */
package jbc.ide;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class ProcessOutputReader extends Thread 
{
    Thread thread = this;
    BufferedReader reader;
    StringBuffer   output;
    
    /**
     * Volatile so that the polling callers see the reader thread's final write.
     */
    volatile boolean done = false;
    
    ProcessOutputReader(InputStream inputStream)
    {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        this.reader = new BufferedReader(inputStreamReader);    
        this.output = this.output;
        
        this.output = new StringBuffer(4*1024);
        this.output.ensureCapacity(1024);
        
        // Reading begins immediately, so the stream is drained while the caller continues.
        start();
    }
    public String toString()
    {
        try {
            while( !done )
                sleep(333); 
            reader.close();
        }
        catch( Exception e ) {}
        return output.toString();
    }
    /**
     * Escapes the shared buffer in place, so a later toString call also returns the escaped text.
     */
    public String getEscapedOutput() 
    {
        try {
            while( !done )
                sleep(333); 
            reader.close();
        }
        catch( Exception e ) {}
        // Escapes angle brackets, so "a<b" becomes "a&lt;b". The inserted entities hold no '<' or
        // '>', so they are never rescanned.
        for( int i=0; i<output.length(); i++ ) {
            char ch = output.charAt(i);
            if( ch == '<' ) {
                output.delete(i,i+1);
                output.insert(i,"&lt;");
            }
            else if( ch == '>' ) {
                output.delete(i,i+1);
                output.insert(i,"&gt;");
            }
        }
        return output.toString();
    }
    public void run() 
    {
        String lineIn;    
        try {
            // readLine removes the line terminators, so "\r\n" is stored as "\n".
            while( (lineIn = reader.readLine())!= null ) {
                output.append(lineIn);
                output.append("\n");
            }
        }
        catch (Exception e) {}
        // Set at end of stream, and also after a failed read, so toString() never waits forever.
        done = true;
    }
}
