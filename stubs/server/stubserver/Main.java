// Stand-in for the app's backend HTTP API: command-line start on 127.0.0.1, port from the JVM
// property server.port (default 6006); runs until the process is stopped.
package stubserver;

public final class Main {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 6006));
        System.out.println("[stubserver] listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }
}
