/*
 * Copies text written through write(String) into debug.txt in the working directory and also
 * passes it to the wrapped writer, so the generated output can be inspected.
 */
package art.smt.debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugBufferedWriter extends BufferedWriter {
    
    private File plik = new File("debug.txt");
    private FileWriter fw;
    
    public DebugBufferedWriter(Writer out) throws IOException {
        super(out);
        // Any old debug.txt is deleted first, so each writer starts from an empty file.
        plik.delete();
        try {
            plik.createNewFile();
            fw = new FileWriter(plik);
        } catch (IOException ex) {
            // If opening the file fails, the error is logged and passed on to the caller.
            Logger.getLogger(DebugBufferedWriter.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Only this overload is copied; other write methods go straight to the buffered stream.
     */
    @Override
    public void write(String str) throws IOException {
        fw.write(str);
        // Flushed on each call so the file is current even while the buffered stream still holds
        // text.
        fw.flush();
        super.write(str);
    }

    @Override
    public void close() throws IOException {
        super.close();
        fw.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        fw.close();
    }
}
