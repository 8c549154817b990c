// Stand-in for the app's back-end and the tracker devices (not rebuilt): starts the HTTP server (127.0.0.1) and the devices' MQTT clients on a local broker.
package standin.backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: Main [data file] [HTTP port] [broker port], or the system properties standin.data,
 * standin.port, standin.broker (defaults stubs/standin/data.json, 18080, 1883). The broker
 * (e.g. mosquitto) runs on 127.0.0.1 at that port and allows anonymous clients. The app is pointed
 * here with -Diot.server=http://127.0.0.1:<HTTP port>.
 *
 * In-process use (tests): start(...), stop(), smsCode(mobile), lastCommand(devsn), alarm(...), message(...).
 */
public final class Main {
    private static Store store;
    private static Devices devices;
    private static HttpServer server;
    private static ExecutorService executor;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? args[0] : System.getProperty("standin.data", "stubs/standin/data.json");
        int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("standin.port", "18080"));
        int broker = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("standin.broker", "1883"));
        start(data, port, broker);
        Runtime.getRuntime().addShutdownHook(new Thread(Main::stop));
        Thread.currentThread().join();
    }

    /** Loads the data file, connects the devices to the broker and serves HTTP on 127.0.0.1. */
    public static synchronized void start(String dataFile, int httpPort, int brokerPort) throws Exception {
        stop();
        store = new Store(dataFile);
        devices = new Devices(store, brokerPort);
        devices.start();
        String base = "http://127.0.0.1:" + httpPort;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.createContext("/api/", new Api(store, devices, base));
        server.createContext("/", new Web(store));
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        System.out.println("[standin] back-end at " + base + " (run the app with -Diot.server=" + base
                + "), devices on the broker at 127.0.0.1:" + brokerPort);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        if (devices != null) {
            devices.stop();
            devices = null;
        }
        store = null;
    }

    /** The last SMS code "sent" to the mobile, or null. */
    public static synchronized String smsCode(String mobile) {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            String[] sent = store.smsCodes.get(mobile);
            return sent == null ? null : sent[0];
        }
    }

    /** Makes the device raise an alarm now (kind as in the data file's alarms, e.g. "1060"). */
    public static synchronized void alarm(String devsn, String kind, String content) {
        devices.alarm(devsn, kind, content);
    }

    /** Pushes a chat message of the type ("255" system, "100" other) to the device's owner now, under the alarm kind's dt. */
    public static synchronized void message(String devsn, String kind, String type, String content) {
        devices.message(devsn, kind, type, content);
    }

    /** The last MQTT message (JSON) the device received, or null. */
    public static synchronized String lastCommand(String devsn) {
        return devices == null ? null : devices.lastCommand(devsn);
    }
}
