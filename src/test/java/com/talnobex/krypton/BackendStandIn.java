package com.talnobex.krypton;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the backend stand-in of stubs/backend once per JVM (settings in the pom's argLine). */
public final class BackendStandIn {
    private static Process process;
    private static final StringBuffer output = new StringBuffer();

    private BackendStandIn() {}

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        String dir = System.getProperty("backend.dir");
        String keys = System.getProperty("backend.keys");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "-cp", System.getProperty("backend.classpath"), dir + "/Backend.java",
                dir + "/data", keys + "/server.p12", "changeit").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    output.append(line).append('\n');
                }
            } catch (Exception ignored) {
                // the process ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 60_000;
        while (output.indexOf("backend ready") < 0) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("backend stand-in did not start:\n" + output);
            }
            Thread.sleep(100);
        }
    }

    /** What the stand-in printed: a line a request, and the SMS codes it sent. */
    public static String output() {
        return output.toString();
    }

    /** The lines, printed after the first `from` characters, of these calls that the stand-in has no route for (404, FAIL_SYS_API_NOT_FOUNDED). */
    public static String notFound(int from, String... calls) {
        StringBuilder out = new StringBuilder();
        for (String line : output.substring(from).split("\n")) {
            if (!line.endsWith(" -> 404") && !line.startsWith("FAIL_SYS_API_NOT_FOUNDED")) continue;
            for (String call : calls) {
                if (line.contains(call)) out.append(line).append('\n');
            }
        }
        return out.toString();
    }

    /** The last SMS code the stand-in sent to this number, from what it printed. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(output);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
