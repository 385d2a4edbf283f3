/*
 * Part of the server stand-ins (GameWebServer, BpServer): a server on loopback at the port a JVM
 * proxy setting names, serving one connection at a time on its own thread.
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

abstract class LoopbackServer implements Runnable {
    private final ServerSocket mServer;
    private final Thread mThread;

    LoopbackServer(String portProperty) throws IOException {
        mServer = new ServerSocket(Integer.parseInt(System.getProperty(portProperty)), 10, InetAddress.getLoopbackAddress());
        mThread = new Thread(this, getClass().getSimpleName());
        mThread.setDaemon(true);
    }

    /** Starts serving; called by the subclass once it is ready. */
    void start() {
        mThread.start();
    }

    /** Closes the server and waits until its port is free again. */
    public void stop() throws IOException, InterruptedException {
        mServer.close();
        mThread.join();
    }

    abstract void serve(Socket socket) throws IOException;

    @Override
    public void run() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept()) {
                socket.setSoTimeout(10000);
                serve(socket);
            } catch (IOException | RuntimeException e) {
                // a closed server, or a client that went away: wait for the next one
            }
        }
    }
}
