/*
 * Keeps a journal file per source, holding edits, breakpoints, folded lines and watchpoints, so
 * that a document can be rebuilt after a crash. open finds or creates the .rcv file in the backups
 * directory and checks its header timestamp against the source. saveSnapshot rewrites the file as
 * a header plus the current flags, and each record method appends one opcode record and updates
 * the header. replay applies the snapshot and then the later records to the document and returns a
 * caret offset. The record, snapshot and replay methods return early when file is null.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.text.Element;

class RecoveryManager implements PropertyChangeListener {
    /**
     * Shared by every manager: the first constructor creates it, and each instance registers
     * itself as a listener on it.
     */
    private static IdeProperties properties = null;

    // Operations.
    private final byte
        OP_END = 0,
        OP_INSERT = 1,
        OP_REMOVE = 2,
        OP_BREAK_SET = 3,
        OP_BREAK_CLEAR = 4,
        OP_CHECKPOINT = 5,
        OP_LINE_SET = 6,
        OP_LINE_CLEAR = 7,
        OP_WATCH_SET = 8,
        OP_WATCH_CLEAR = 9;

    // Document being recovered.
    private CodeDocument document;

    // Journal file.
    private RandomAccessFile file;

    // Recovery file.
    private File recoveryFile;

    // Is recovery enabled.
    private boolean enabled = true;

    // should force sync everytime
    private boolean alwaysSync = false;

    // Recovery replay is underway.
    private boolean replaying = false;

    // File seek position for recovery replay.
    private long restartSeek = 0;

    /**
     * This is the offset of the endSeek field, just after the 4-byte magic. The header is magic
     * (4), endSeek (8), lineIndex (4), lineOffset (4) and timestamp (8), 28 bytes in all. Records
     * follow it, each starting with one opcode byte: INSERT takes a position, a length and the
     * bytes; REMOVE takes a position and a count; the BREAK and LINE ops take a line number; the
     * WATCH ops take a UTF string; CHECKPOINT and END take nothing.
     */
    private final long HEADER_END_POS = 4;

    // Header size in bytes of recoverable area in the journal file.
    private final long HEADER_SIZE = 28;

    // Recovery file format magic number (to protect users after internal format changes).
    private final int MAGIC = 0xFCAB0101;

    // File seek position of end of journal (end of recoverable area).
    private long endSeek = 0;

    // State information for recovery.
    private int lineIndex = 0;
    /**
     * Together with lineIndex this is the saved caret: a line number and a char offset from that
     * line's start, which replay turns back into a document offset.
     */
    private int lineOffset = 0;
    /**
     * This is the modification time of the source the journal belongs to; open compares it with
     * the caller's value, and close stamps it onto the .rcv file.
     */
    private long timestamp = 0;

    // Prepare for recovery.
    protected RecoveryManager(CodeDocument document) {
        // Save document.
        this.document = document;
        if (properties == null) {
            properties = new IdeProperties();
        }
        properties.addPropertyChangeListener(this);

        // The setting is read once here; later changes arrive through propertyChange.
        alwaysSync = properties.getBoolean("RecoveryAlwaysSync");
    }

    // (PropertyChangeListener) Follows the RecoveryAlwaysSync setting.
    public void propertyChange(PropertyChangeEvent evt) {
        Object target = evt.getSource();
        String targetName = target.getClass().getName();
        String name = evt.getPropertyName();
        // The value is re-read from the shared properties instead of being taken from the event.
        if (target instanceof IdeProperties && name.equals("RecoveryAlwaysSync")) {
            alwaysSync = properties.getBoolean("RecoveryAlwaysSync");
        }
    }

    protected boolean open(String path, long timestamp) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd  HH:mm:ss");

        try {
            // State is cleared first, so a failure below leaves no values from an earlier open.
            endSeek = 0;
            lineIndex = 0;
            lineOffset = 0;

            // The directory part ends at the last '/', else '\', else ':'. For "src/Foo.java", i
            // is 3, which gives "src/<BackupsDirectory>/Foo.java.rcv". With no separator,
            // substring throws, and the catch below handles it.
            int i = path.lastIndexOf("/");
            if (i == -1) {
                i = path.lastIndexOf("\\");
                if (i == -1) {
                    i = path.lastIndexOf(":");
                }
            }
            String backupsDirectory = properties.getString("BackupsDirectory");
            String dirPath = path.substring(0, i);
            dirPath += '/' + backupsDirectory;
            File dir = new File(dirPath);
            // The result of mkdir is not checked; if the directory is missing, opening the file
            // fails and lands in the catch.
            dir.mkdir();

            String shortPath = path.substring(i + 1);
            recoveryFile = new File(dirPath + '/' + shortPath + ".rcv");
            // Mode "rw" creates the file when it is absent, so a new journal has length 0 and gets
            // a fresh header below.
            file = new RandomAccessFile(recoveryFile, "rw");
            if (file == null) {
                return false;
            }

            // If empty file, write header.
            file.seek(0);
            if (file.length() < HEADER_SIZE) {
                writeHeader(timestamp);
            }

            // Else read recovery state from header.
            else if (file.readInt() != MAGIC) {
                // File format was changed, start over.
                writeHeader(timestamp);
            } else {
                // If magic is correct, recover all state.
                endSeek = file.readLong();
                lineIndex = file.readInt();
                lineOffset = file.readInt();
                this.timestamp = file.readLong();
                // restartSeek starts at the saved end, so resetRecovery keeps everything journaled
                // so far.
                restartSeek = endSeek;
            }

        }

        catch (Throwable e) {
            // writeHeader catches its own errors and nulls file instead of throwing, so the null
            // check below is what reports an unusable journal.
            try {
                // If error, start over.
                writeHeader(timestamp);
            }

            catch (Throwable e2) {
                // If really bad error, don't recover.
                file = null;
                return false;
            }
        }

        if (file == null) return false;

        // A journal written for another source timestamp is discarded: the header is rewritten
        // empty and false tells the caller not to replay. After a fresh header the stamps already
        // match, so a new journal returns true with nothing to replay.
        if (this.timestamp != timestamp) {
            String oldDate = timeFormat.format(new Date(this.timestamp));
            String emsg = "This recovery file is invalid :  " + path;
            emsg += "\nRcvFile(" + oldDate + ") - SrcFile (";
            oldDate = timeFormat.format(new Date(timestamp));
            emsg += oldDate + ")";

            this.timestamp = timestamp;
            writeHeader(timestamp);
            return false;
        }

        this.timestamp = timestamp;
        return true;
    }

    protected void close() {
        if (file == null) return;

        try {
            // Close file.
            boolean keepBackup = true;
            // Syncing before the close puts the last records on disk. Errors are ignored, and file
            // is cleared either way, so later calls do nothing.
            file.getFD().sync();
            file.close();
            recoveryFile.setLastModified(timestamp);
            if (!keepBackup) recoveryFile.delete();
        }

        catch (Throwable e) {
        }
        file = null;
    }

    protected void saveSnapshot(IdeEdtPane editor, long timestamp) {
        if (file == null) return;

        // writeHeader truncates the file to the bare header; then one record is written per marked
        // line, per folded line and per active watchpoint.
        try {
            // Write new header with new timestamp.
            writeHeader(timestamp);

            CodeDocument doc = (CodeDocument) editor.getDocument();
            for (int i = 0; i < editor.getLineCount(); i++) {
                if (doc.isMarked(i)) {
                    file.writeByte(OP_BREAK_SET);
                    file.writeInt(i);
                }
                if (doc.isFolded(i)) {
                    file.writeByte(OP_LINE_SET);
                    file.writeInt(i);
                }
            }

            // watchpoints and watchpointValues are indexed together; a null or false value writes
            // nothing.
            for (int i = 0; i < editor.watchpoints.size(); i++) {
                String watchpoint = (String) editor.watchpoints.get(i);
                Boolean active = (Boolean) editor.watchpointValues.get(i);
                if (active != null && active.booleanValue()) {
                    file.writeByte(OP_WATCH_SET);
                    file.writeUTF(watchpoint);
                }
            }

            // Snapshot is written. New position is end of the snapshot.
            this.timestamp = timestamp;
            // The snapshot ends here and becomes restartSeek, the point resetRecovery rolls back
            // to.
            endSeek = file.getFilePointer();
            restartSeek = endSeek;
            file.writeByte(OP_END);

            // The fields after the magic are rewritten with the end offset, the caret line, the
            // caret offset and the timestamp. setLength then trims the file at endSeek, which
            // drops the END byte just written, and the pointer is left there for the next record.
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.writeInt(editor.getCaretLine());
            file.writeInt(editor.getCaretLineOffset());
            file.writeLong(this.timestamp);
            file.setLength(endSeek);
            file.seek(endSeek);
            // Sync file to disk.
            file.getFD().sync();
        }
        catch (Throwable e) {
        }
    }

    protected void writeHeader(long timestamp) {
        if (file == null) return;

        // Save new timestamp.
        this.timestamp = timestamp;
        try {
            // This leaves an empty journal with caret 0,0: endSeek and restartSeek both become 28
            // and everything after is truncated. On failure file is nulled, which turns off all
            // later recording.
            file.seek(0);

            // Recovery is now empty. New position is end of header.
            endSeek = HEADER_SIZE;
            restartSeek = endSeek;

            file.writeInt(MAGIC);
            file.writeLong(endSeek);
            file.writeInt(0);
            file.writeInt(0);
            file.writeLong(this.timestamp);
            file.setLength(endSeek);
            file.getFD().sync();
        }

        catch (Throwable e) {
            file = null;
        }
    }

    protected void resetRecovery() {
        // Reset journal to be playback start for replay.
        try {
            // This truncates back to restartSeek, dropping the records journaled since the last
            // snapshot or open, and zeroes the caret fields. The timestamp bytes at 20 to 27 are
            // left unchanged.
            file.seek(0);

            // New end position is the restart position.
            endSeek = restartSeek;

            file.writeInt(MAGIC);
            file.writeLong(endSeek);
            file.writeInt(0);
            file.writeInt(0);
            file.setLength(endSeek);
            file.seek(endSeek);
            file.getFD().sync();
        }

        catch (Throwable e) {
        }
    }

    /**
     * Returns the caret offset, or -1 without a journal. The first pass applies snapshot flags
     * until it reaches endSeek, an END byte or any other opcode, such as INSERT, which it leaves
     * unread. The second pass applies edits and flags with a progress bar. Only recordWatchpoint
     * checks replaying.
     */
    protected final int replay(IdeEdtPane editor) {
        if (file == null) return -1;

        // Disable recording.
        replaying = true;

        EditorPanel ap = editor.editorPanel;
        // Replay journal to recover.

        long seek = HEADER_SIZE;
        try {
            file.seek(seek);
            while (seek < endSeek) {

                byte op = file.readByte();

                if (op == OP_LINE_SET) {
                    int line = file.readInt();
                    document.setFolded(line, true);
                }

                else if (op == OP_BREAK_SET) {
                    int line = file.readInt();
                    document.setMarked(line, true);
                }

                else if (op == OP_WATCH_SET) {
                    String wp = file.readUTF();
                    editor.setWatchpoint(wp, true);
                }

                else if (op == OP_WATCH_CLEAR) {
                    String wp = file.readUTF();
                    editor.setWatchpoint(wp, false);
                }

                else if (op == OP_END) {
                    seek = file.getFilePointer();
                    break;
                }

                else {
                    // Back up to unknown opcode and stop.
                    seek = file.getFilePointer() - 1;
                    file.seek(seek);
                    break;
                }
                seek = file.getFilePointer();
            }

            // When no records follow the snapshot, the caret is restored without showing progress.
            // A lineIndex past the last line gives 0.
            if (seek >= endSeek) {
                Element eLine = document.getDefaultRootElement().getElement(lineIndex);
                if (eLine == null) {
                    replaying = false;
                    return 0;
                }

                // Example: if lineIndex names a line starting at offset 30 and lineOffset is 4,
                // replay returns 34.
                int position = eLine.getStartOffset();
                position += lineOffset;
                replaying = false;
                return position;
            }

            // Progress is measured in bytes of journal, so the bar runs up to endSeek cast to int.
            ap.startColoredProgress((int) endSeek, Color.red, "Recovery ... ");

            while (seek < endSeek) {

                ap.setProgress((int) seek);

                byte op = file.readByte();

                if (op == OP_INSERT) {
                    int where = file.readInt();
                    // The length is a byte count, matching recordInsert, which stores one byte per
                    // char; they are read back as the same Latin-1 chars.
                    byte buffer[] = new byte[file.readInt()];
                    file.read(buffer);
                    document.insertString(where, new String(buffer, "ISO-8859-1"), null);
                }

                else if (op == OP_REMOVE) {
                    int from = file.readInt();
                    int count = file.readInt();
                    document.remove(from, count);
                }

                else if (op == OP_BREAK_SET) {
                    int line = file.readInt();
                    document.setMarked(line, true);
                }

                else if (op == OP_BREAK_CLEAR) {
                    int line = file.readInt();
                    document.setMarked(line, false);
                }

                else if (op == OP_CHECKPOINT) {
                    // The document history is cleared at the same point in the sequence as when
                    // the checkpoint was recorded.
                    document.clearHistory();
                }

                else if (op == OP_LINE_SET) {
                    int line = file.readInt();
                    document.setFolded(line, true);
                }

                else if (op == OP_LINE_CLEAR) {
                    int line = file.readInt();
                    document.setFolded(line, false);
                }

                else if (op == OP_WATCH_SET) {
                    String wp = file.readUTF();
                    editor.setWatchpoint(wp, true);
                }

                else if (op == OP_WATCH_CLEAR) {
                    String wp = file.readUTF();
                    editor.setWatchpoint(wp, false);
                }

                else {
                    // Back up to end marker or unknown opcode and stop.
                    endSeek = file.getFilePointer() - 1;
                    // Pulling endSeek back onto that byte makes the next record written overwrite
                    // it.
                    file.seek(endSeek);
                    break;
                }
                seek = file.getFilePointer();
            }

        }

        catch (Throwable e) {
            // The error is reported by stack trace, beep, dialog and console line; the caret is
            // still computed below from the header values.
            logError(e);
            String msg = "Recovery Manager Exception: ";
            msg += "\nSeek=" + seek + ",";
            msg += "EndSeek=" + endSeek + ",";
            msg += "restartSeek=" + restartSeek;
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(
                (Frame) Frame.getFrames()[0],
                msg,
                "Visual Must Editor - Recovery Manager",
                JOptionPane.INFORMATION_MESSAGE);
            System.out.println(msg);
        }

        ap.setProgress((int) endSeek);
        Element eLine = document.getDefaultRootElement().getElement(lineIndex);
        if (eLine == null) {
            replaying = false;
            return 0;
        }
        int position = eLine.getStartOffset();
        position += lineOffset;
        replaying = false;
        return position;

    }

    // Document edit operation notifications.

    protected final void recordInsert(int where, String text) {
        if (file == null) return;

        // The saved caret sits just after the inserted text, measured from the start of the line
        // containing where. Inserting "abc" at 42 on a line starting at 40 gives lineOffset 42 + 3
        // - 40 = 5.
        int count = text.length();
        Element rootElement = document.getDefaultRootElement();
        lineIndex = rootElement.getElementIndex(where);
        lineOffset = where + count - rootElement.getElement(lineIndex).getStartOffset();

        try {
            // Every record method keeps this order: write the record, note endSeek before writing
            // an END byte, sync if needed, rewrite the header fields, then seek back to endSeek so
            // the next record overwrites the END byte. The header is written after the sync, so it
            // reaches the disk at a later sync or on close.
            file.writeByte(OP_INSERT);
            file.writeInt(where);
            file.writeInt(count);
            file.writeBytes(text);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.writeInt(lineIndex);
            file.writeInt(lineOffset);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    protected final void recordRemove(int from, int count) {
        if (file == null) return;

        Element rootElement = document.getDefaultRootElement();
        lineIndex = rootElement.getElementIndex(from);
        // The caret is at the removal point: removing at 45 on a line starting at 40 gives
        // lineOffset 5.
        lineOffset = from - rootElement.getElement(lineIndex).getStartOffset();

        try {
            file.writeByte(OP_REMOVE);
            file.writeInt(from);
            file.writeInt(count);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.writeInt(lineIndex);
            file.writeInt(lineOffset);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    protected final void recordBreakpoint(int line, boolean active) {
        if (file == null) return;

        try {
            if (active) {
                file.writeByte(OP_BREAK_SET);
            } else {
                file.writeByte(OP_BREAK_CLEAR);
            }
            // Flag records leave the caret fields in the header unchanged; only endSeek is
            // rewritten.
            file.writeInt(line);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    protected final void recordLineFlag(int line, boolean active) {
        if (file == null) return;

        try {
            if (active) {
                file.writeByte(OP_LINE_SET);
            } else {
                file.writeByte(OP_LINE_CLEAR);
            }
            file.writeInt(line);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    protected final void recordWatchpoint(String wp, boolean active) {
        // Unlike the other record methods, this one writes nothing while replaying is set.
        if (file == null || replaying) return;

        try {
            if (active) {
                file.writeByte(OP_WATCH_SET);
            } else {
                file.writeByte(OP_WATCH_CLEAR);
            }
            // writeUTF prefixes a two-byte length, which readUTF in replay uses to read the string
            // back.
            file.writeUTF(wp);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    protected final void recordCheckpoint() {
        if (file == null) return;

        try {
            // On replay, this record makes the document clear its history at this point.
            file.writeByte(OP_CHECKPOINT);
            endSeek = file.getFilePointer();
            file.writeByte(OP_END);
            syncIfNeeded();
            file.seek(HEADER_END_POS);
            file.writeLong(endSeek);
            file.seek(endSeek);
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    /** Retrieve current recovery file position. */
    protected final long getPosition() {
        if (file == null) return 0;

        try {
            // After any record this equals endSeek, since each record method seeks back there; 0
            // stands for no file or an error.
            return file.getFilePointer();
        }

        catch (Throwable e) {
            return 0;
        }
    }

    // Recovery on/off toggle.

    protected final boolean isEnabled() {
        return enabled;
    }

    protected final boolean setEnabled(boolean enabled) {
        // Recovery cannot be enabled without an open journal; the value actually set is returned.
        if (file == null) this.enabled = false;
        else this.enabled = enabled;
        return this.enabled;
    }

    protected final void syncIfNeeded() {
        if (file == null) return;

        try {
            long max = file.length();
            long pos = file.getFilePointer();
            // When the pointer is within 512 bytes of the end, an int is written 2048 bytes ahead
            // to grow the file in advance, and the pointer is then restored. Example: length 1000
            // and pointer 600 make the file 2652 bytes long, and the next growth comes once the
            // pointer reaches 2140. Without alwaysSync, a sync happens only on such growth; with
            // it, every call syncs.
            if (pos + 512 >= max) {
                file.seek(pos + 0x800);
                file.writeInt(0);
                file.seek(pos);
                if (!alwaysSync) file.getFD().sync();
            }
            if (alwaysSync) file.getFD().sync();
        }

        catch (Throwable e) {
            logError(e);
        }
    }

    // Display an exception and its stack trace.
    private void logError(Throwable e) {
        // Errors go to standard output, not standard error.
        e.printStackTrace(System.out);
    }

}
