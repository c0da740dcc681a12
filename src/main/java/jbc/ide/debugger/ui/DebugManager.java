/*
 * Creates the debug session context and every helper and panel, passing itself to each so they can
 * reach one another through its getters. Construction order matters: the panels shown here read
 * sibling instances in their own constructors. Log calls go to an optional PrintWriter or to
 * standard output. Display and stepping calls are forwarded to the display panel and the stepper,
 * and audio resources are played on background threads.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.Location;

import java.io.PrintWriter;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import jbc.ide.EditorPanel;

/**
 * The debugger facade.
 * DebugManager provides easy access down to the helper instances and child controls.
 */

public class DebugManager {

    private EditorPanel ide; // top level UI control
    /**
     * Only stored and returned here; it starts as true.
     */
    private boolean enabled = true;
    boolean canDebug; // licensed: the session may run, suspend and continue

    /**
     * Each helper and panel below is assigned once in the constructor, so every getter returns the
     * same instance for the manager's lifetime.
     */
    private FrameStack frameTracker;
    private ValueHolder eventHandler;
    private DebugController stepper;
    private ItemList list;
    private jbc.ide.debugger.core.DebugContext session;
    private BreakpointPanel breakpoints;
    private WatchesPanel watches;
    private DisplayPanel display;
    private SourceTreePanel threads;
    private ClassTreePanel classTree;
    private ThreadTreePanel events;
    private StackView controller;
    private WatchPanel2 watcher;
    private VariablesPanel2 runner;
    private VariablesPanel variables;
    private LocationListPanel state;
    private WatchPanel cache;
    private ExceptionBreakpointPanel locals;
    private StatusPanel inspector;

    /**
     * Null until setWriter is called; while it is null, the log methods print to System.out.
     */
    private PrintWriter writer;

    public DebugManager(EditorPanel ide) {
        this.ide = ide;

        // Create the debugging helper instances & controls
        eventHandler = new ValueHolder(this);
        // Created before any panel, because ClassTreePanel and VariablesPanel read it in their
        // constructors.
        session = new jbc.ide.debugger.core.DebugContext();

        frameTracker = new FrameStack(this);
        // Must exist before VariablesPanel, which reads getStepper in its constructor.
        stepper = new DebugController(this);
        list = new ItemList(this);

        inspector = new StatusPanel(this);
        state = new LocationListPanel(this);
        cache = new WatchPanel(this);
        locals = new ExceptionBreakpointPanel(this);
        // Created before ClassTreePanel, which reads getVariables in its constructor.
        variables = new VariablesPanel(this);
        display = new DisplayPanel(this);
        watcher = new WatchPanel2(this);

        breakpoints = new BreakpointPanel(this);
        watches = new WatchesPanel(this);
        threads = new SourceTreePanel(this);

        classTree = new ClassTreePanel(this);
        events = new ThreadTreePanel(this);

        runner = new VariablesPanel2(this);
        controller = new StackView(this);
    }

    public EditorPanel getIde() {
        return ide;
    }

    public DisplayPanel getDisplay() {
        return display;
    }

    public StackView getController() {
        return controller;
    }

    public WatchPanel2 getWatcher() {
        return watcher;
    }

    public BreakpointPanel getBreakpoints() {
        return breakpoints;
    }

    public WatchesPanel getWatches() {
        return watches;
    }

    public SourceTreePanel getThreads() {
        return threads;
    }

    public ClassTreePanel getClassTree() {
        return classTree;
    }

    public ThreadTreePanel getEvents() {
        return events;
    }

    public VariablesPanel2 getRunner() {
        return runner;
    }

    public VariablesPanel getVariables() {
        return variables;
    }

    public LocationListPanel getState() {
        return state;
    }

    public WatchPanel getCache() {
        return cache;
    }

    public ExceptionBreakpointPanel getLocals() {
        return locals;
    }

    public StatusPanel getInspector() {
        return inspector;
    }

    public FrameStack getFrameTracker() {
        return frameTracker;
    }

    public ValueHolder getEventHandler() {
        return eventHandler;
    }

    public DebugController getStepper() {
        return stepper;
    }

    public jbc.ide.debugger.core.DebugContext getSession() {
        return session;
    }


    public void resume() {
        // Delegates to the editor's stopDebugging.
        ide.stopDebugging();
    }

    public void showLocation(Location loc) {
        display.showLocation(loc);
    }

    //-----------------------------------------------------------------------
    // Log API: falls back to stdout when no writer is set
    //-----------------------------------------------------------------------

    public void setWriter(PrintWriter writer) {
        // Passing null sends later log output back to standard output.
        this.writer = writer;
    }

    //-----------------------------------------------------------------------
    // Log API:
    //-----------------------------------------------------------------------

    public void showMessage(String msg) {
        display.showMessage(msg, true);
    }

    /**
     * The same text goes to exactly one target: the writer if one is set, otherwise System.out.
     */
    public void log(String msg) {
        if (writer != null) {
            writer.println(msg);
        } else {
            System.out.println(msg);
        }
    }

    public void logLine(String msg) {
        if (writer != null) {
            writer.println(msg);
        } else {
            System.out.println(msg);
        }
    }

    public void logText(String msg) {
        if (writer != null) {
            writer.println(msg);
        } else {
            System.out.println(msg);
        }
    }

    /**
     * Wraps the writer that is current at the time of the call; a later setWriter does not change
     * the returned writer.
     */
    public DebugWriter2 createWriter() {
        return new DebugWriter2(writer);
    }

    //-----------------------------------------------------------------------
    // Management API:
    //-----------------------------------------------------------------------

    public boolean isStepping() {
        // The stepping state is held by the stepper and not by the manager.
        return stepper.isStepping();
    }

    public void setStepping(boolean onOff) {
        stepper.setStepping(onOff);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean onOff) {
        this.enabled = onOff;
    }

    public void playAlarm() {
        // Returns at once; SoundPlayer starts its own thread, and the path is resolved through the
        // system class loader.
        new SoundPlayer("jbc/ide/sounds/IdeSoftAlarm.au");
    }

    public void playSound(String resource) {
        new SoundPlayer(resource);
    }

    class SoundPlayer implements Runnable {
        String resource;

        SoundPlayer(String resource) {
            this.resource = resource;
            // The constructor starts playback on a new thread, so each call to playSound creates
            // one thread that ends when playback ends.
            new Thread(this).start();
        }

        public void run() {
            // Compares the version strings character by character, not as numbers: "1.8.0_202"
            // differs from "1.5.0" at index 2, where '8' > '5', so it streams through playLine;
            // "1.4.2" gives a negative result and uses playClip.
            if (System.getProperty("java.version").compareTo("1.5.0") >= 0) {
                playLine();
            } else {
                playClip();
            }
        }

        public void playLine() {
            // Any failure, including a missing resource or no available line, is swallowed, so the
            // sound thread simply ends.
            try {
                AudioInputStream audioIn = AudioSystem.getAudioInputStream(ClassLoader.getSystemResource(resource));
                try {
                AudioFormat audioFormat = audioIn.getFormat();
                SourceDataLine.Info info = null;

                // Loads the SourceDataLine class once into a static field that all players share.
                info = new DataLine.Info(sourceDataLineClass == null ? sourceDataLineClass = classForName("javax.sound.sampled.SourceDataLine") : sourceDataLineClass, audioFormat);

                SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
                line.open(audioFormat);
                try {
                line.start();
                byte[] audio = new byte[128000];
                int avail = 0;
                // Reads until the stream reports -1; each chunk of up to 128000 bytes is written
                // in full before the next read.
                while (avail != -1) {
                    avail = audioIn.read(audio, 0, audio.length);
                    if (avail >= 0) {
                        line.write(audio, 0, avail);
                    }
                }
                // Blocks until the queued audio has played, so closing the line does not cut off
                // the end of the sound.
                line.drain();
                } finally {
                    line.close();
                }
                } finally {
                    audioIn.close();
                }
            } catch (Throwable t) {
            }
        }

        public void playClip() {
            try {

                // Get or open audio stream
                AudioInputStream in = null;
                in = AudioSystem.getAudioInputStream(ClassLoader.getSystemResource(resource));
                // Keeps the original stream so it can still be closed after the name in is pointed
                // at the converted PCM stream.
                AudioInputStream raw = in;
                try {

                // Get audio stream format
                AudioFormat format = in.getFormat();

                // Translate into PCM if needed
                if (format.getEncoding() == AudioFormat.Encoding.ULAW || format.getEncoding() == AudioFormat.Encoding.ALAW) {
                    // Doubles the sample and frame size for 16-bit big-endian signed PCM: 8-bit
                    // mono mu-law with 1-byte frames becomes 16-bit samples with 2-byte frames.
                    AudioFormat tmp = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(), format.getSampleSizeInBits() * 2, format.getChannels(), format.getFrameSize() * 2, format.getFrameRate(), true);
                    in = AudioSystem.getAudioInputStream(tmp, in);
                    // Updated so the clip buffer size uses the PCM frame size: 4000 frames times 2
                    // bytes gives an 8000-byte buffer.
                    format = tmp;

                }

                // Create clip info descriptor
                DataLine.Info info = new DataLine.Info(clipClass == null ? clipClass = classForName("javax.sound.sampled.Clip") : clipClass, in.getFormat(), ((int) in.getFrameLength() * format.getFrameSize()));

                Clip clip = (Clip) AudioSystem.getLine(info);
                clip.open(in);
                try {
                clip.start();
                // Gives the clip time to become active before isActive is polled; otherwise the
                // loop could end at once.
                Thread.currentThread().sleep(99);
                // Polls every 99 ms until playback stops; an exception while sleeping, such as an
                // interrupt, ends the wait early.
                while (clip.isActive()) {
                    try {
                        Thread.currentThread().sleep(99);
                    } catch (Exception ex) {
                        break;
                    }
                }
                Thread.currentThread().sleep(99);
                clip.stop();
                } finally {
                    clip.close();
                }
                } finally {
                    // Closes both the converted and the original streams; when no conversion
                    // happened they are the same stream.
                    in.close();
                    raw.close();
                }

            } catch (Exception e) {
            }
        }

    }

    static Class sourceDataLineClass;
    static Class clipClass;

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need not catch a checked
     * exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


}
