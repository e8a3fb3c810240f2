package com.melderia.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * JDiv Game Engine - NET<br>
 * Client object for network communication. A single object can only perform
 * one operation at a time, creating multiple objects allows simultaneous
 * communication.
 *
 * @see NetServer
 */
public class NetClient {

    /**
     * Network status, wait.
     */
    public static final int WAIT = 0;

    /**
     * Network connection status.
     */
    public static final int CONNECTING = 1;

    /**
     * Network connection status.
     */
    public static final int SENDING = 2;

    /**
     * Network connection status.
     */
    public static final int RECEIVING = 3;

    /**
     * Network connection status.
     */
    public static final int COMPLETED = 4;

    /**
     * Network connection status.
     */
    public static final int CLOSING = 5;

    /**
     * Network status, with error.
     */
    public static final int ERROR = 6;
    /**
     * Port to connect with the server.
     */
    int port;
    /**
     * IP to connect with the server.
     */
    String ip;
    /**
     * Buffer to receive data from TCP/IP connection with the server.
     */
    String inBuffer = "";
    /**
     * Buffer to send data from TCP/IP connection to the server.
     */
    String outBuffer = "";
    /**
     * Class status, operations.<br>
     * 0 - pending, awaiting settings.<br>
     * 1 - connecting.<br>
     * 2 - sending.<br>
     * 3 - receiving response from server.<br>
     * 4 - completed.<br>
     * 5 - closing connection.<br>
     * 6 - error<br>
     */
    int status = WAIT;
    /**
     * Text that describes the current status and any errors reported by the
     * class NetClient.
     */
    String statusInfo = "Wait for Send...";
    /**
     * Socket object, used to create the connection with the server.
     */
    Socket client = null;
    /**
     * Object output for sending messages.
     */
    ObjectOutputStream output = null;
    /**
     * Object input for replies from the server.
     */
    ObjectInputStream input = null;

    /**
     * Creates the class NetClient and configurations for use of the object.
     *
     * @param ip   IP do servidor para conexão.
     * @param port Port  do servidor para conexão.
     */
    public NetClient(String ip, int port) {
        setIPPort(ip, port);
    }

    /**
     * Configure server port and IP to connect and send data.
     *
     * @param ip   IP to connect with the server.
     * @param port Port to connect with server.
     */
    public void setIPPort(String ip, int port) {
        this.port = port;
        this.ip = ip;
    }

    /**
     * Identifies if the class is connected to a server.
     *
     * @return True if there is a TCP / IP connection, otherwise false
     */
    public boolean isConnected() {
        // True as soon as a socket object exists; it does not check whether the peer is still
        // there. Only closeConnection sets it back to false.
        return client != null;
    }

    /**
     * Get the class status, current operations.<br>
     * 0 - pending, awaiting settings.<br>
     * 1 - connecting.<br>
     * 2 - sending.<br>
     * 3 - receiving response from server.<br>
     * 4 - completed.<br>
     * 5 - closing connection.<br>
     * 6 - error.<br>
     *
     * @return Current status of the class.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Gets the text that describes the current status and any errors reported
     * by the class NetClient.
     *
     * @return String with class information
     */
    public String getStatusInfo() {
        return statusInfo;
    }

    /**
     * Read the reply received from the server. Each time the reply is read
     * storage is cleared, simulating a buffer.
     *
     * @return Buffer client (String with content)
     */
    public String getData() {
        String strIn = inBuffer;
        inBuffer = "";
        return strIn;
    }

    /**
     * Start connecting to the server in a thread parallel to the game. After
     * calling this method, wait for the status to change from 1 (connecting)
     * and read getStatusInfo for information.
     */
    public void connect() {
        // Ignored when a socket already exists or a connect, send or receive is running; status
        // is left untouched then.
        if (client == null) {
            if (status != SENDING && status != RECEIVING && status != CONNECTING) {
                status = CONNECTING;
                Runnable runner = new Runnable() {
                    @Override
                    public void run() {
                        startConnection();
                    }
                };
                new Thread(runner).start();
            }
        }
    }

    /**
     * Start connecting with the defined parameters.
     */
    void startConnection() {
        // Change status.
        status = CONNECTING;
        statusInfo = "Connecting with: " + ip + " on port: " + port;

        // Try to reach the server.
        try {
            // The constructor blocks this worker thread until the connection is made or fails, so
            // the game loop keeps running meanwhile.
            client = new Socket(ip, port);
            status = COMPLETED;
            statusInfo = "Connected to: " + ip + " on port: " + port;
        } catch (IOException e) {
            status = ERROR;
            statusInfo = e.getMessage();
        }
    }

    /**
     * Send the packet to the server. After using this method, the class goes to
     * the 2nd state (sending), then to the 3rd (receiving) and finally to the
     * 4th (completed). Each time the status changes, read getStatusInfo for
     * information.
     *
     * @param buffer Send a string with a packet.
     */
    public void send(String buffer) {
        // Data transmission in the works, do nothing.
        if (status != SENDING && status != RECEIVING) {
            // Store the data to send.
            outBuffer = buffer;
            // Start thread, sending information parallel to render loop.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    startSend();
                }
            };
            new Thread(runner).start();
        }
    }

    /**
     * Send the packet to the server and wait for the reply.
     */
    void startSend() {
        // Check for an open connection.
        if (client == null) {
            // No connection attempt is made here; connect has to reach COMPLETED first.
            status = ERROR;
            statusInfo = "ERROR, Not connected with: " + ip + " on port: " + port;
        } else {
            status = SENDING;
            statusInfo = "Connecting with: " + ip + " on port: " + port;
            // Prepare to send message.
            try {
                // Connect to send a message to the server.
                if (output == null) {
                    // Created once per socket and reused: ObjectOutputStream writes its stream
                    // header on construction, and a second header on the same socket would break
                    // the server's reader. The server's reading thread waits for this header, so
                    // it starts reading only after the first send.
                    output = new ObjectOutputStream(client.getOutputStream());
                }
                output.writeObject(outBuffer);
            } catch (IOException e) {
                status = ERROR;
                statusInfo = "ERROR, Output: " + e.getMessage();
                return;
            }

            // Change status.
            status = NetClient.RECEIVING;
            statusInfo = "Waiting to receive...";
            // Prepare to receive a message.
            try {
                // Connect to wait for a message from the server.
                if (input == null) {
                    // The constructor reads the server's stream header; NetServer writes it on
                    // accept, so this does not wait for a reply.
                    input = newStringInputStream(client.getInputStream());
                }
                try {
                    // Blocks until one object arrives. Any class other than String is refused by
                    // the filtered stream with an InvalidClassException, which reaches the
                    // IOException handler below.
                    inBuffer = (String) input.readObject();
                } catch (ClassNotFoundException e) {
                    status = ERROR;
                    statusInfo = "ERROR, (ClassNotFound)Input: " + e.getMessage();
                    return;
                }
                // Everything was correct, change status
                status = COMPLETED;
                statusInfo = "Communication completed";
            } catch (IOException e) {
                status = ERROR;
                statusInfo = "ERROR, (IO)Input: " + e.getMessage();
            }
        }
    }

    /**
     * Create an object input that only accepts String messages.
     */
    private static ObjectInputStream newStringInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Only the String class is resolved; every other class descriptor is rejected
                // before the class is loaded.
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
     * Close the connection with the server.
     */
    public void closeConnection() {
        if (client != null) {
            // Change status.
            status = CLOSING;
            statusInfo = "Closing connection...";
            // Close down connection.
            try {
                // Streams are closed and cleared before the socket, so the next connection builds
                // new streams with fresh headers.
                if (output != null) {
                    output.close();
                    output = null;
                }
                if (input != null) {
                    input.close();
                    input = null;
                }
                client.close();
                // Clearing the socket makes isConnected false and lets connect run again.
                client = null;
                status = COMPLETED;
                statusInfo = "Connection closed";
            } catch (IOException e) {
                // After a failed close, the fields not yet cleared keep their old objects.
                status = ERROR;
                statusInfo = "Not close connection: " + e.getMessage();

            }
        }
    }
}
