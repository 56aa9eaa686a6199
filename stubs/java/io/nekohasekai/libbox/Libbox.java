// Stand-in for io.nekohasekai.libbox.Libbox of the sing-box gomobile binding (libbox AAR), which no
// reachable registry serves. The core is a device here: it keeps its settings, writes the files it
// is asked for and hands out command servers (see CommandServer), but tunnels nothing.
package io.nekohasekai.libbox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class Libbox {
    public static final int InterfaceTypeWIFI = 0;
    public static final int InterfaceTypeCellular = 1;
    public static final int InterfaceTypeEthernet = 2;
    public static final int InterfaceTypeOther = 3;

    private static volatile String locale = "";
    private static volatile SetupOptions setupOptions;

    private Libbox() {
    }

    public static void setLocale(String value) {
        locale = value;
    }

    public static String version() {
        return "stand-in";
    }

    public static void setup(SetupOptions options) throws Exception {
        setupOptions = options;
    }

    /** The core's stderr goes to this file: it is created (or kept) so it can be read later. */
    public static void redirectStderr(String path) throws Exception {
        new FileOutputStream(path, true).close();
    }

    /** Writes the stacks of the core's workers (here: the JVM's threads) to the file. */
    public static void writeGoroutineStacks(String path) throws Exception {
        try (PrintWriter out = new PrintWriter(new File(path), StandardCharsets.UTF_8.name())) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                out.println("goroutine " + e.getKey().getId() + " [" + e.getKey().getState() + "]: " + e.getKey().getName());
                for (StackTraceElement frame : e.getValue()) out.println("\t" + frame);
                out.println();
            }
        } catch (IOException e) {
            throw new Exception("write goroutine stacks: " + e.getMessage(), e);
        }
    }

    public static CommandServer newCommandServer(CommandServerHandler handler, PlatformInterface platformInterface) {
        return new CommandServer(handler, platformInterface);
    }
}
