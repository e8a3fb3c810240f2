package com.melderia.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * JDiv Game Engine - NET<br>
 * Server Local network (server).
 *
 * @see NetClient
 */
public class NetServer {

    /**
     * Port where the server will wait for connections.
     */
    int port;

    /**
     * Value given in seconds as timeout, passed to the ServerSocket.
     */
    int timeout;

    /**
     * List of sockets from connected clients.
     */
    ArrayList<Socket> listSocket = new ArrayList<>();

    /**
     * List of current messages from clients. (from clients to server)
     */
    ArrayList<String> listStrIn = new ArrayList<>();

    /**
     * List of outputs (streams) availables for internal use.
     */
    ArrayList<ObjectOutputStream> listOutput = new ArrayList<>();

    /**
     * Server Socket object.
     */
    ServerSocket server;

    /**
     * Server has not started and is waiting for orders.
     */
    public static final int SERVER_NOT_RUNNING = 0;

    /**
     * Server running waiting for Client connections.
     */
    public static final int SERVER_RUNNING = 1;

    /**
     * Is the server running or not.
     */
    int status;

    /**
     * Information about the server operation.
     */
    String statusInfo;

    /**
     * Current send operation, 0 = waiting, 2 = Sending, 4 = completed, 6 = error.<br>
     */
    int sendStatus;

    /**
     * Information about sending data to Client.
     */
    String sendStatusInfo;

    /**
     * Buffer to be sent to the client.
     */
    String sendBuffer;

    /**
     * Client ID for the operation indicated by Send method.
     */
    int sendIdSocket;

    /**
     * Nothing is opened here; start() creates the socket. timeoutSeconds is only stored.
     */
    public NetServer(int port, int timeoutSeconds) {
        this.port = port;
        timeout = timeoutSeconds;
        server = null;
        status = SERVER_NOT_RUNNING;
        statusInfo = "Server not running";
        sendStatus = NetClient.WAIT;
        sendStatusInfo = "Wait for Send...";
        sendBuffer = "";
        sendIdSocket = 0;
    }

    /**
     * Is the server running or not.
     *
     * @return Current summary conditions of the server
     */
    public int getStatus() {
        return status;
    }

    /**
     * Information about getStatus().
     *
     * @return getStatus() complement
     */
    public String getStatusInfo() {
        return statusInfo;
    }

    /**
     * Current send operation, 0 = waiting, 2 = Sending, 4 = completed, 6 = error.<br>
     *
     * @return state of the send
     */
    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * Information about sending data to Client.
     *
     * @return Information about the send or its error
     */
    public String getSendStatusInfo() {
        return sendStatusInfo;
    }

    /**
     * Start the server in a separate thread. Use getConnections() to get the
     * number of clients connected on the specified port.
     */
    public void start() {
        Runnable serverRun = new Runnable() {
            @Override
            public void run() {
                runServer();
            }
        };
        // Every call starts a new thread, and runServer first stops the running server.
        new Thread(serverRun).start();
    }

    /**
     * Close the server.
     *
     * @return Returns true if stopped successfully, false if it could not
     * stop
     */
    public boolean stop() {
        // Close server.
        if (status == SERVER_RUNNING) {
            // Connected clients are closed too, which ends their reading threads.
            for (int i = 0; i < listSocket.size(); i++) closeConnection(i);
            try {
                server.close();
                server = null;
            } catch (IOException e) {
                statusInfo = "ERROR, Server close: " + e.getMessage();
                return false;
            }
        }
        // Remove the connection status.
        status = SERVER_NOT_RUNNING;
        statusInfo = "Server not running";
        return true;
    }

    /**
     * Get the number of clients connected to the server.
     *
     * @return 0 if no open conections
     */
    public int getConnections() {
        // Counts every client ever accepted, including closed ones, because slots are nulled
        // rather than removed; this keeps ids stable.
        return listSocket.size();
    }

    /**
     * Read message received by the client. This entry is stored separately for
     * each client. The "idNetClient" parameter is used for distinguishing
     * between clients, each time the message is read storage is cleared,
     * simulating a buffer.
     *
     * @param idNetClient Client number (0, 1, 2,...)
     * @return Buffer client (String with content)
     */
    public String getData(int idNetClient) {
        String strIn;
        // Checks the client list.
        if ((idNetClient >= 0) && (idNetClient < listStrIn.size())) {
            strIn = listStrIn.get(idNetClient);
            listStrIn.set(idNetClient, "");
        } else {
            strIn = "";
        }
        return strIn;
    }

    /**
     * Close the connection with a client.
     *
     * @param idNetClient Identifies the client ID to be disconnected
     * @return true if the client was closed successfully, otherwise false
     */
    public boolean closeConnection(int idNetClient) {
        // Close the client on the server.
        if (idNetClient >= 0 && idNetClient < listSocket.size()) {
            // A closed client's slot stays as null, and its id is never reused.
            Socket socket = listSocket.get(idNetClient);
            if (socket != null) {
                try {
                    // Closing the socket makes that client's blocked readObject throw, which ends
                    // its reading thread.
                    socket.close();
                    // The slot is cleared only when close succeeded; on failure the socket stays
                    // in the list.
                    listSocket.set(idNetClient, null);
                    return true;
                } catch (IOException e) {
                    System.out.println("ERROR, socket.close(): " + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Send a message to the client.
     *
     * @param idNetClient identifies the socket ID
     * @param buffer      Message to be sent
     */
    public void send(int idNetClient, String buffer) {
        // Do nothing while a send is in progress.
        if (sendStatus != NetClient.SENDING) {
            // The send counts as started from here, so a send made before its thread runs is
            // ignored and cannot overwrite these fields.
            sendStatus = NetClient.SENDING;
            sendBuffer = buffer;
            sendIdSocket = idNetClient;
            // Start thread, sending information parallel to render loop.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    if (status != NetClient.SENDING) {
                        startSend();
                    }
                }
            };
            new Thread(runner).start();
        }
    }

    /**
     * Send a message to the client.
     */
    void startSend() {
        // Starts sending.
        sendStatus = NetClient.SENDING;
        sendStatusInfo = "Sending to client, on port: " + port;
        // Local copies, so a send() made during this one does not change its target or message
        // midway.
        String buffer = sendBuffer;
        int idSocket = sendIdSocket;

        // Checks the client list.
        if (idSocket < 0 || idSocket >= listSocket.size()) {
            sendStatus = NetClient.ERROR;
            sendStatusInfo = "ERROR, Client not connected: " + idSocket;
            return;
        }
        Socket socket = listSocket.get(idSocket);
        if (socket != null) {
            // listOutput shares indices with listSocket, since both are appended in the same
            // accept step.
            ObjectOutputStream output = listOutput.get(idSocket);
            if (output == null) {
                sendStatus = NetClient.ERROR;
                sendStatusInfo = "ERROR, OutputStream == null";
            } else {
                try {
                    output.writeObject(buffer);
                    sendStatus = NetClient.COMPLETED;
                    sendStatusInfo = "Sending completed";
                } catch (IOException e) {
                    sendStatus = NetClient.ERROR;
                    sendStatusInfo = "Could not be sent: " + e.getMessage();
                }
            }
        } else {
            sendStatus = NetClient.ERROR;
            sendStatusInfo = "ERROR, Client not connected: " + idSocket;
        }
    }

    /**
     * Read messages from the client idInputSocket until the connection ends.
     * Each message received replaces the previous one.
     * In Normal programming, do not invoke this method directly it is the
     * internal responsibility to handle server reading.
     */
    void getInputSocket(int idInputSocket) {
        // Identifies the client and define your input.
        Socket socket = listSocket.get(idInputSocket);
        ObjectInputStream input = null;
        // A null slot leaves input null, but then the loop test below is false at once and only
        // the cleanup runs.
        if (socket != null) {
            try {
                // The constructor reads the client's stream header; NetClient writes it on its
                // first send, so this thread waits until then.
                input = newStringInputStream(socket.getInputStream());
            } catch (IOException e) {
                statusInfo = "ERROR, getInputSocket(" + idInputSocket + ") :" + e.getMessage();
                return;
            }
        }

        // Read client message.
        while (listSocket.get(idInputSocket) != null) {
            try {
                listStrIn.set(idInputSocket, (String) input.readObject());
            } catch (ClassNotFoundException e) {
                statusInfo = "Buffer error: " + e.getMessage();
                break;
            } catch (IOException e) {
                statusInfo = "Buffer error: " + e.getMessage();
                break;
            }
        }

        // Close clients.
        statusInfo = "Close connection with client: " + idInputSocket;
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
        }
        // Slots are nulled, not removed, so other clients keep their ids; the last unread message
        // stays in listStrIn.
        listSocket.set(idInputSocket, null);
        listOutput.set(idInputSocket, null);
    }

    /**
     * Create an object input that only accepts String messages.
     */
    private static ObjectInputStream newStringInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Only String is resolved; every other class descriptor is rejected before it is
                // loaded.
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unsupported class");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Dynamic proxy classes are always refused.
                throw new InvalidClassException("Unsupported proxy class");
            }
        };
    }

    /**
     * Wait for clients connections.
     */
    void runServer() {
        // Close the current server.
        if (stop()) {

            // Start a server.
            status = SERVER_RUNNING;
            // status reads SERVER_RUNNING from here on, even while the ServerSocket is still being
            // created.
            statusInfo = "Waiting start Server on port: " + port + " timeout: " + timeout + "sg";
            try {
                // The second ServerSocket argument is the backlog, the queue length for pending
                // connections; the timeout value goes there.
                server = new ServerSocket(port, timeout);
            } catch (IOException e) {
                statusInfo = "Server not running: " + e.getMessage();
                status = SERVER_NOT_RUNNING;
                return;
            }
            statusInfo = "Server running, waiting for connections on port: " + port;

            // Waiting for clients connections.
            while (server != null) {
                try {
                    Socket socket = server.accept();
                    // Created at once so its header reaches the client, whose input constructor
                    // waits for it; this stream is reused for every send to this client.
                    ObjectOutputStream output = new ObjectOutputStream(socket.getOutputStream());
                    // The three lists are appended together so that one index addresses a client's
                    // output, socket and message; they must stay in step.
                    listOutput.add(output);
                    listSocket.add(socket);
                    listStrIn.add("");
                    // Start getInputSocket thread in parallel to the renderer, for the client
                    // just added; another may be accepted before the thread runs.
                    final int idSocket = listSocket.size() - 1;
                    Runnable runner = new Runnable() {
                        @Override
                        public void run() {
                            getInputSocket(idSocket);
                        }
                    };
                    new Thread(runner).start();
                    if (listSocket.size() > 0) {
                        statusInfo = "(" + listSocket.size() + ") Connections, wait more...";
                    }
                } catch (IOException e) {
                    // Any accept failure, including the one caused by stop(), ends accepting;
                    // status is not changed here.
                    statusInfo = e.getMessage();
                    break;
                }
            }
        }
    }
}
