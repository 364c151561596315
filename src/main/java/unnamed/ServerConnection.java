/*
 * Keeps one client connection to a chat server and sends all of its requests from a single
 * background thread. Static queue methods, which any thread may call, each build a ProfileData
 * holding a kind number and its fields, append it to a shared Vector, and wake the sender thread
 * through a lock object. The thread started by the constructor opens the socket whenever
 * connectionState is 1, hands the current ServerEventHandler to the PacketDispatcher that reads
 * replies, then takes requests from the front of the queue one at a time and writes each as a
 * packet of tagged fields through PacketSender. When the queue is empty the thread waits on the
 * lock until wakeSender notifies it. Write failures go to the listener through onRequestFailed,
 * and disconnect empties the queue, sets the state back to 1 and closes the streams and socket, so
 * the loop opens a new socket the next time it passes its top.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.ServerEventHandler;
import com.zendator.newola.main.TaskScheduler;

/**
 * Singleton: getInstance creates the one instance, and its constructor starts the sender thread,
 * so the first call of any static method here also starts the connection loop.
 */
public final class ServerConnection
    implements ProtocolConstants, Runnable {

    /**
     * Created lazily by getInstance; no other code in this class assigns it.
     */
    private static ServerConnection instance = null;
    public static int bytesTransferred = 0;
    
    private boolean initialized = false;

    /**
     * First-in, first-out list of pending ProfileData requests: queue methods append at the end,
     * the sender thread takes element 0, and both the failed-open path and disconnect may empty
     * it. Vector synchronizes each single call, so one add or remove cannot corrupt it.
     */
    private Vector requestQueue;
    /**
     * Non-null from a successful open until disconnect or a failed open clears it; the send step
     * only takes requests while it is set, and queuePing only queues a ping while it is set.
     */
    private SocketConnection socket;
    /**
     * Reads replies from the socket's input stream; a new one is created on every successful open,
     * and disconnect stops it.
     */
    private PacketDispatcher messageReader;
    /**
     * Writes each request with its kind number to the socket's output stream; a new one is created
     * on every successful open, and disconnect closes it.
     */
    private PacketSender messageWriter;
    /**
     * Target of request failures and connection errors, and also handed to messageReader; null
     * until setListener is called.
     */
    private ServerEventHandler listener;
    /**
     * True while messageReader has not yet been given the current listener. setListener and each
     * successful open set it; the loop clears it once it has passed the listener on.
     */
    private boolean listenerPending = true;

    /**
     * 1 means no open connection, so the loop tries to open one at its top; 2 means opened. This
     * class sets no other value.
     */
    byte connectionState = 1;
    public static String loggedInName = "null";
    /**
     * Set by the sender thread to the name of the latest login request just before that request is
     * written, so it changes even when the write then fails; it starts as the four-letter text
     * null, not a null reference.
     */
    public static String loginName = "null";
    /**
     * Monitor used only for the wait and notify handshake between the sender thread and the queue
     * methods.
     */
    private Object lock;

    /**
     * Handed to the shared TaskScheduler with the value 300000L each time run starts;
     * RefreshCommand receives this connection.
     */
    private Action callback = new RefreshCommand(this);

    /**
     * Protected so that instances come from getInstance; the lock and queue are built before the
     * thread starts because run uses both as soon as it begins.
     */
    protected ServerConnection() {
        lock = new Object();
        requestQueue = new Vector();

        // run has no exit from its loop, so this thread stays with the instance for as long as the
        // program runs, giving one sender thread per instance.
        Thread sender = new Thread(this);
        sender.start();
    }

    public final void run() {
        // Happens once per thread, before the first attempt to connect.
        TaskScheduler.getInstance().schedule(callback, 300000L);

        int serviceKind;
        // The server address can be set with the ola.server property; a device has none
        String url = System.getProperty("ola.server");
        if (url == null) {
            url = "socket://203.0.113.10:1235";
        }

        // Each pass opens a connection if needed, gives the listener to the reader, then sends at
        // most one request or waits. Example: three requests queued with an open socket take three
        // passes and no wait; the fourth pass finds the queue empty and waits.
        while (true) {            
            // Only a new instance, disconnect or a failed open leave the state at 1; a failed
            // write leaves it at 2, so a send error does not make the loop reconnect.
            if (connectionState == 1) {
                LogForm.logLine("Open connection with URL: " + url);

                try {
                    // Blocks until the platform connects or throws; if it throws, socket keeps its
                    // previous value, which is null after a new instance or a disconnect.
                    socket = (SocketConnection) Connector.open(url);

                    // LINGER with 5 asks the platform to keep unsent data for up to five seconds
                    // when the socket is closed.
                    socket.setSocketOption(SocketConnection.LINGER, 5);

                    //create input & output streams
                    messageReader = new PacketDispatcher(socket.
                            openInputStream());
                    // Both streams come from the same socket, so reader and writer are always
                    // replaced together.
                    messageWriter = new PacketSender(socket.openOutputStream());

                    // Set only after both streams exist, so state 2 means a reader and a writer
                    // were created for this socket.
                    connectionState = 2;
                    // A fresh reader needs the listener too
                    listenerPending = true;
                }
                catch (Exception ex) {
                    // Any exception counts as a failed open, including a SecurityException thrown
                    // by the platform as well as an IOException, and the state stays at 1.
                    ex.printStackTrace();
                    // A half-opened socket is closed, so no request goes out on it
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ex1) {
                        }
                        socket = null;
                    }
                    // The queued requests cannot be sent: they are dropped and the listener told
                    if (requestQueue.size() > 0) {
                        requestQueue.removeAllElements();
                        // The listener is told once for the whole cleared queue, not once per
                        // request. With nothing left queued the loop then waits on the lock, so
                        // the open is tried again only when a new request wakes it.
                        reportFailure();
                    }
                }

            }

            // Placed after the open step so that a reader created on this pass has the listener
            // before any request is sent; it also passes on a listener installed later through
            // setListener.
            if (listenerPending && messageReader != null) {
                messageReader.setChatListener(listener);
                listenerPending = false;
            }

            // A request stays queued while socket is null; the else branch then skips the wait
            // because the queue is not empty, and the loop goes back to the open step.
            if (requestQueue.size() > 0 && socket != null) {
                // Removed before it is sent, so a request whose write fails is lost rather than
                // retried.
                ProfileData request = (ProfileData) requestQueue.elementAt(0);
                requestQueue.removeElementAt(0);
                // Each branch below builds a PacketWriter of tagged fields for one kind and passes
                // the same kind number to writePacket; a kind that no branch matches is taken off
                // the queue and never sent.
                serviceKind = request.getKind();
                // Kind 1 carries no fields, so only the packet kind reaches the server.
                if (serviceKind == 1)
                {
                    LogForm.logLine("Send registration request");
                    PacketWriter onlineRequest = new PacketWriter();

                    try {
                        messageWriter.writePacket(onlineRequest,
                                                  request.getKind());
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        // Every send branch reports a failure the same way, with code 1 through
                        // reportFailure, and leaves connectionState at 2.
                        reportFailure();
                        
                        LogForm.logLine("Could not request to register");
                    }


                }

                else if (serviceKind == 2) {
                    LogForm.logLine(
                            "Send submit registration request");
                    PacketWriter startRegisterRequest = new
                            PacketWriter();
                    // Tag 2 carries getName, tag 3 getPassword, tag 22 getStatus, tag 4 getAddress
                    // and tag 5 getPhone; each writeString call adds one tagged string to the
                    // packet in call order.
                    startRegisterRequest.writeString((byte) 2,
                            request.getName());
                    startRegisterRequest.writeString((byte) 3,
                            request.getPassword());
                    startRegisterRequest.writeString((byte) 22,
                            request.getStatus());
                    startRegisterRequest.writeString((byte) 4,
                            request.getAddress());

                    // Tag 32 is added only for a non-empty school value, for example an empty
                    // captcha from queueRegister leaves it out, while the other five fields are
                    // passed to writeString whatever their value.
                    if (request.getSchool() != null &&
                        request.getSchool().length() > 0) {
                        startRegisterRequest.writeString((byte) 32,
                                request.getSchool());
                    }

                    startRegisterRequest.writeString((byte) 5,
                            request.getPhone());

                    try {
                        messageWriter.writePacket(startRegisterRequest,
                                2);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to submit register");
                    }
                } else if (request.getKind() == 3) {
                    LogForm.logLine("Confirming activation code");
                    PacketWriter confirmPhoneRequest = new
                            PacketWriter();
                    // Tag 6 is written with a null value; how a null string is encoded is up to
                    // PacketWriter.
                    confirmPhoneRequest.writeString((byte) 6,
                            null);

                    try {
                        messageWriter.writePacket(confirmPhoneRequest,
                                3);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine(
                                "Could not request to confirm phone number");
                    }
                } else if (request.getKind() == 4) {
                    LogForm.logLine("Requesting login.....");

                    PacketWriter loginRequest = new PacketWriter();
                    loginRequest.writeString((byte) 2, request.getName());
                    // Updated before the write below, so it holds this name even if writePacket
                    // throws.
                    loginName = request.getName();
                    loginRequest.writeString((byte) 3,
                                             request.getPassword());
                    // Numbers go out as decimal text: a level of 3 becomes the one-character
                    // string 3, and the flags under tag 53 are converted the same way.
                    loginRequest.writeString((byte) 12, String.valueOf(request.getLevel()));
                    // Tags 50, 51 and 52 carry the values queueLogin stored through setCompany,
                    // setWebsite and setNote.
                    loginRequest.writeString((byte) 50, request.getCompany());
                    loginRequest.writeString((byte) 51,request.getWebsite());
                    loginRequest.writeString((byte) 52,request.getNote());
                    loginRequest.writeString((byte) 53, String.valueOf(request.getFlags()));
                    
                     try {
                        messageWriter.writePacket(loginRequest, 4);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to login");
                    }
                } else if (request.getKind() == 5) {
                    LogForm.logLine("Requesting logout.....");

                    PacketWriter logoutRequest = new PacketWriter();
                    // Only the flags, which queueLogout sets to its page id, are sent, as decimal
                    // text under tag 53.
                    logoutRequest.writeString((byte) 53, String.valueOf(request.getFlags()));
                    try {
                        messageWriter.writePacket(logoutRequest, 5);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();
                        LogForm.logLine("Could not request to logout");
                    }
                } else if (serviceKind == 13) {
                    LogForm.logLine(
                                "Sending text message");
                    PacketWriter textMessageRequest = new PacketWriter();

                    // One tag-7 field per receiver, in array order. A leading £ is stripped, so
                    // £12345 is sent as 12345 while 12345 is sent unchanged; the marker is kept
                    // only through the flags value.
                    for (int i = 0; i < request.getTags().length; i++) {
                        String receiver = request.getTags()[i];
                        String realNumber;

                        if (receiver.startsWith("£")) {
                            realNumber = receiver.substring(1, receiver.length());
                        } else {
                            realNumber = receiver;
                        }

                        textMessageRequest.writeString((byte) 7,
                                realNumber);
                    }

                    // The text follows all receivers and the flags come last; queueTextMessage
                    // sets the flags to 1 when its first receiver starts with £ and does not set
                    // them otherwise.
                    textMessageRequest.writeString((byte) 8,
                                                   request.getText());
                    
                    textMessageRequest.writeString((byte) 53, String.valueOf(request.getFlags()));
                    try {
                        messageWriter.writePacket(textMessageRequest,
                                13);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine(
                                "Could not request to send text message");
                    }
                } else if (serviceKind == 16) {
                    LogForm.logLine("Send request to remove a buddy");
                    PacketWriter removeBuddyRequest = new PacketWriter();
                    // The buddy name comes from getHobbies, where queueRemoveBuddy stored it.
                    removeBuddyRequest.writeString((byte) 7,
                            request.getHobbies());

                    try {
                        messageWriter.writePacket(removeBuddyRequest,
                                                  16);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to remove buddy");
                    }
                } else if (serviceKind == 15) {
                    LogForm.logLine("Send request to add a buddy");
                    PacketWriter addBuddyRequest = new PacketWriter();
                    // Tag 7 holds the buddy and tag 21 the group, the same pairing that the move
                    // request of kind 19 uses.
                    addBuddyRequest.writeString((byte) 7,
                                                request.getHobbies());
                    addBuddyRequest.writeString((byte) 21,
                                                request.getGroupName());

                    try {
                        messageWriter.writePacket(addBuddyRequest,
                                                  15);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to add buddy");
                    }
                } else if (serviceKind == 17) {
                    LogForm.logLine("Send request to add group");
                    PacketWriter addGroupRequest = new PacketWriter();
                    // Only the group name is sent, under tag 21, as for removing a group.
                    addGroupRequest.writeString((byte) 21,
                                                request.getGroupName());

                    try {
                        messageWriter.writePacket(addGroupRequest,
                                                  17);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to add group");
                    }
                } else if (serviceKind == 18) {
                    LogForm.logLine("Send request to remove group");
                    PacketWriter removeGroupRequest = new PacketWriter();
                    removeGroupRequest.writeString((byte) 21,
                            request.getGroupName());

                    try {
                        messageWriter.writePacket(removeGroupRequest,
                                18);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to remove group");
                    }
                } else if (serviceKind == 20) {
                    LogForm.logLine("Send request to rename a group");
                    PacketWriter renameGroupRequest = new PacketWriter();
                    // Tag 21 carries the current group name and tag 26 the new one, matching the
                    // oldName and newName arguments of queueRenameGroup.
                    renameGroupRequest.writeString((byte) 21,
                            request.getGroupName());
                    renameGroupRequest.writeString((byte) 26,
                            request.getNewGroupName());

                    try {
                        messageWriter.writePacket(renameGroupRequest,
                                20);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to rename group");
                    }
                } else if (serviceKind == 19) {
                    LogForm.logLine("Send request to move buddy " +
                                     request.getHobbies());
                    PacketWriter moveBuddyRequest = new PacketWriter();
                    // The buddy under tag 7 comes first and the target group under tag 21 second,
                    // whatever order queueMoveBuddy used for its setters.
                    moveBuddyRequest.writeString((byte) 7,
                                                 request.getHobbies());
                    moveBuddyRequest.writeString((byte) 21,
                                                 request.getGroupName());

                    try {
                        messageWriter.writePacket(moveBuddyRequest,
                                19);
                    } catch (IOException ex) {
                        LogForm.logError(ex);
                        reportFailure();

                        LogForm.logLine("Could not request to move buddy");
                    }
                } else if (serviceKind == 6) {
                    LogForm.logLine("Send request to get offline messages");
                    // An empty packet: the kind number alone asks for the offline messages. From
                    // here on most branches do not pass the IOException to LogForm.logError.
                    PacketWriter getOfflineMessageRequest = new PacketWriter();

                    try {
                        messageWriter.writePacket(getOfflineMessageRequest,
                                6);
                    } catch (IOException ex) {
                        reportFailure();

                        LogForm.logLine(
                                "Could not request to get offline message");
                    }
                }

                 else if (serviceKind == 38) {
                    LogForm.logLine("Send request to ask for sharing image");
                    PacketWriter askShareImageRequest = new PacketWriter();

                    // Receivers are written exactly as given, without the £ stripping done for
                    // kind 13.
                    for (int i = 0; i < request.getTags().length; i++) {
                        
                        askShareImageRequest.writeString((byte) 7,
                                request.getTags()[i]);
                    }


                    try {
                        messageWriter.writePacket(askShareImageRequest,
                                                  38);
                    } catch (IOException ex) {
                        reportFailure();

                        LogForm.logLine(
                                "Could not request to ask for sharing image");
                    }
                }

                else if (serviceKind == 43) {
                    LogForm.logLine("Send request to ask for sharing image in conf");
                    PacketWriter askSharedImageConfRequest = new PacketWriter();
                    // As in the other conference requests below, tag 25 is written with a null
                    // value.
                    askSharedImageConfRequest.writeString((byte) 25, null);
                    try {
                        messageWriter.writePacket(askSharedImageConfRequest,
                                                  43);
                    } catch (IOException ex) {
                        reportFailure();

                        LogForm.logLine(
                                "Could not request to ask for sharing image in conf");
                    }
                }

                 else if (serviceKind == 39) {
                    LogForm.logLine("Send request to upload a image");
                    PacketWriter uploadImageRequest = new PacketWriter();

                    for (int i = 0; i < request.getTags().length; i++) {
                        uploadImageRequest.writeString((byte) 7,
                                request.getTags()[i]);
                    }

                    // The whole image goes out as one writeBytes field under tag 23, between the
                    // receivers and the flags.
                    uploadImageRequest.writeBytes((byte) 23,
                            request.getImage());
                    uploadImageRequest.writeString((byte) 53, String.valueOf(request.getFlags()));
                    
                    try {
                        messageWriter.writePacket(uploadImageRequest,
                                                  39);
                        
                         // Reached only when writePacket returned without an exception; no server
                         // reply is awaited, so this reflects a finished write, not acceptance by
                         // the server.
                         if(listener!=null)
                        {
                            // tell the user the image was sent and drop the pending image
                            System.out.println("Gui anh thanh cong roi!");
                            // These MainCanvas statics are changed from the sender thread, not
                            // from the UI thread; the two buffers are set to null before System.gc
                            // so their memory can be reclaimed.
                            MainCanvas.clearDialogs();
                            MainCanvas.resetKeys();
                            MainCanvas.currentScreen = MainCanvas.menuScreen;
                            MainCanvas.showAlert("G\u1eedi \u1ea3nh th\u00e0nh c\u00f4ng");
                            MainCanvas.cachedImage = null;
                            MainCanvas.rawBuffer = null;
                            System.gc();
                        }
                        
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to upload image");
                    }
                } 

                 else if (serviceKind == 41) {
                    LogForm.logLine("Send request to download a image");
                    PacketWriter downloadImageRequest = new PacketWriter();
                    // Tag 24 holds the value queueDownloadImage took as msg, and tag 7 the value
                    // it took as from.
                    downloadImageRequest.writeString(
                                (byte) 24,
                                request.getImageId());

                    downloadImageRequest.writeString((byte) 7,
                            request.getHobbies());

                    try {
                        messageWriter.writePacket(downloadImageRequest,
                                41);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to download image");
                    }
                }

                  else if (serviceKind == 25) {
                    LogForm.logLine("Send request to change password");
                    PacketWriter changePasswordRequest = new PacketWriter();
                    // The old password goes under tag 3, the same tag as at login, and the new one
                    // under tag 35.
                    changePasswordRequest.writeString((byte) 3,
                            request.getPassword());
                    changePasswordRequest.writeString((byte) 35,
                            request.getNewPassword());

                    try {
                        messageWriter.writePacket(changePasswordRequest,
                                                  25);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to change password");
                    }
                } else if (serviceKind == 26) {
                    LogForm.logLine("Send request to create a conference");
                    PacketWriter createConfRequest = new PacketWriter();

                    // Unlike the other conference requests, creating one sends no tag-25 field,
                    // only one tag-7 field per invited receiver.
                    for (int i = 0; i < request.getTags().length; i++) {
                        createConfRequest.writeString((byte) 7,
                                request.getTags()[i]);
                    }

                    try {
                        messageWriter.writePacket(createConfRequest,
                                                  26);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to create conference");
                    }
                } else if (serviceKind == 27) {
                    LogForm.logLine("Send request to invite buddies join conf");
                    PacketWriter inviteBuddiesRequest = new PacketWriter();
                    // Tag 25 comes first with a null value, followed by one tag-7 field for each
                    // buddy to invite.
                    inviteBuddiesRequest.writeString((byte) 25,
                            null);

                    for (int i = 0; i < request.getTags().length; i++) {
                        inviteBuddiesRequest.writeString((byte) 7,
                                request.getTags()[i]);
                    }

                    try {
                        messageWriter.writePacket(inviteBuddiesRequest,
                                                  27);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine(
                                "Could not request to invite buddies to join conference");
                    }
                } else if (serviceKind == 28) {
                    LogForm.logLine("Send request to join a conference");
                    PacketWriter joinConfRequest = new PacketWriter();
                    // Tag 25 with a null value, then the buddy under tag 7.
                    joinConfRequest.writeString((byte) 25,
                            null);
                    joinConfRequest.writeString((byte) 7,
                            request.getHobbies());

                    try {
                        messageWriter.writePacket(joinConfRequest,
                                                  28);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to join conference");
                    }
                } else if (serviceKind == 29) {
                    LogForm.logLine("Send request deny conf invitation");
                    PacketWriter denyInvitationRequest = new PacketWriter();
                    denyInvitationRequest.writeString((byte) 25,
                            null);
                    denyInvitationRequest.writeString((byte) 7,
                            request.getHobbies());
                    // Tag 27 always carries the text 0 for this request, so every denial sends the
                    // same value.
                    denyInvitationRequest.writeString((byte) 27,
                            String.valueOf(0));

                    try {
                        messageWriter.writePacket(denyInvitationRequest,
                                                  29);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine(
                                "Could not request to deny conf invitation");
                    }
                } else if (serviceKind == 30) {
                    LogForm.logLine("Send request to quit conference");
                    PacketWriter quitConfRequest = new PacketWriter();
                    // Only the null-valued tag 25 is sent to leave the conference.
                    quitConfRequest.writeString((byte) 25,
                            null);

                    try {
                        messageWriter.writePacket(quitConfRequest,
                                                  30);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to quit conference");
                    }
                } else if (serviceKind == 31) {
                    LogForm.logLine(
                            "Send request to send a mess to conference");
                    PacketWriter sendMessConfRequest = new PacketWriter();
                    sendMessConfRequest.writeString((byte) 25,
                            null);
                    // The message text goes under tag 8, the same tag used for one-to-one text
                    // messages.
                    sendMessConfRequest.writeString((byte) 8,
                            request.getText());

                    try {
                        messageWriter.writePacket(sendMessConfRequest,
                                                  31);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine(
                                "Could not request to send a mess to conference");
                    }
                } else if (serviceKind == 33) {
                    LogForm.logLine(
                            "Send request to get current conference members");
                    PacketWriter getConfMemRequest = new PacketWriter();
                    // Only the null-valued tag 25, as when quitting.
                    getConfMemRequest.writeString((byte) 25,
                            null);

                    try {
                        messageWriter.writePacket(getConfMemRequest,
                                                  33);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine(
                                "Could not request to get current conference members");
                    }
                } else if (serviceKind == 34) {
                    LogForm.logLine(
                            "Send request to update phone number after send auto start SMS");
                    PacketWriter updatePhoneRequest = new PacketWriter();
                    // Tag 7 carries getHobbies and tag 4 getAddress; no queue method in this class
                    // builds kind 34.
                    updatePhoneRequest.writeString((byte) 7,
                            request.getHobbies());
                    updatePhoneRequest.writeString((byte) 4,
                            request.getAddress());
                    try {
                        messageWriter.writePacket(updatePhoneRequest,
                                                  34);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine(
                               "Could not request to update phone number after send auto start SMS");
                    }
                } else if (serviceKind == 11) {
                    LogForm.logLine("Send request to get user profile");
                    // An empty packet; the kind number alone asks for the profile.
                    PacketWriter getProfileRequest = new PacketWriter();
                    try {
                        messageWriter.writePacket(getProfileRequest,
                                                  11);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get user profile");
                    }
                } else if (serviceKind == 12) {
                    LogForm.logLine("Send request to edit profile");
                    PacketWriter editProfileRequest = new PacketWriter();
                    // Status under tag 22 and address under tag 4, the same tags the registration
                    // request uses for these fields.
                    editProfileRequest.writeString((byte) 22,
                            request.getStatus());
                    editProfileRequest.writeString((byte) 4,
                            request.getAddress());
                    try {
                        messageWriter.writePacket(editProfileRequest,
                                                  12);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to edit profile");
                    }
                } else if (serviceKind == 36) {
                    LogForm.logLine("Send request to get list of hot games");
                    PacketWriter listOfHotGamesRequest = new PacketWriter();
                    try {
                        messageWriter.writePacket(listOfHotGamesRequest,
                                                  36);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get list of hot games");
                    }
                } else if (serviceKind == 37) {
                    LogForm.logLine("Send request to get information of a game with id " +
                                     request.getGameId());
                    PacketWriter getGameInfoRequest = new PacketWriter();
                    try {
                        // The game id, stored by queueGetGameInfo, goes under tag 34.
                        getGameInfoRequest.writeString((byte) 34,
                                request.getGameId());
                        messageWriter.writePacket(getGameInfoRequest, 37);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get information of a game with id " + request.getGameId());
                    }
                } else if (serviceKind == 80) {
                    LogForm.logLine("Send request to register temporary nick: " + request.getHobbies());
                    PacketWriter registerTemporaryNickRequest = new PacketWriter();
                    try {
                        // The nick is sent under tag 7.
                        registerTemporaryNickRequest.writeString((byte) 7, request.getHobbies());
                        messageWriter.writePacket(registerTemporaryNickRequest,
                                80);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to register temporary nick");
                    }
                } else if (serviceKind == 81) {
                    LogForm.logLine(" (((((((((((((( Send request to get list of public room");
                    PacketWriter getListOfPublicRoomRequest = new PacketWriter();
                    try {
                        // An empty packet; only the kind is sent.
                        messageWriter.writePacket(getListOfPublicRoomRequest, 81);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get list of public room");
                    }
                } else if (serviceKind == 85) {
                    LogForm.logLine("Send request to get list of public room");
                    PacketWriter getListOfRoomRequest = new PacketWriter();
                    try {
                        // The room id goes under tag 100, the same tag the quit request of kind 86
                        // uses.
                        getListOfRoomRequest.writeString((byte) 100, request.getRoomId());
                        messageWriter.writePacket(getListOfRoomRequest, 85);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get list of public room");
                    }
                } else if (serviceKind == 86) {
                    LogForm.logLine(">>>> ============= Send request to quit a room << ==========");
                    PacketWriter quitARoomRequest = new PacketWriter();
                    try {
                        // Room id under tag 100, stored by queueQuitRoom.
                        quitARoomRequest.writeString((byte) 100, request.getRoomId());
                        messageWriter.writePacket(quitARoomRequest, 86);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to quit a room");
                    }
                } else if (serviceKind == 21) {
                    LogForm.logLine("Send request to update status message");
                    PacketWriter updateStatusMessageRequest = new PacketWriter();
                    try {
                        // The status text stored by queueStatusMessage goes under tag 13.
                        updateStatusMessageRequest.writeString((byte) 13, request.getStatusMessage());
                        messageWriter.writePacket(updateStatusMessageRequest, 21);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to update status message");
                    }
                } else if (serviceKind == 44) {
                    LogForm.logLine("Send request to start chat with a BOT");
                    PacketWriter startBotChatRequest = new PacketWriter();
                    try {
                        // The bot name stored by queueStartBotChat goes under tag 7.
                        startBotChatRequest.writeString((byte) 7, request.getHobbies());
                        messageWriter.writePacket(startBotChatRequest, 44);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to start chat with a POT");
                    }

                } else if (serviceKind == 48) {
                    LogForm.logLine("Send request to get Yahoo Alias");
                    PacketWriter getYahooAliasRequest = new PacketWriter();
                    try {
                        // An empty packet of kind 48, built by queueGetYahooAlias.
                        messageWriter.writePacket(getYahooAliasRequest, 48);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get Yahoo Alias");
                    }
                } else if (serviceKind == 89) {
                    LogForm.logLine("send request to detele a temporary nick");
                    PacketWriter deleteTemporyNickRequest = new PacketWriter();
                    try {
                        // An empty packet of kind 89; no queue method in this class builds this
                        // kind.
                        messageWriter.writePacket(deleteTemporyNickRequest, 89);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to detele a temporary nick");
                    }
                } else if (serviceKind == 87) {
                    LogForm.logLine("Send request to send a message in room");
                    PacketWriter sendMessageToRoomRequest = new PacketWriter();
                    try {
                        // The room target goes under tag 7 and the text under tag 8.
                        sendMessageToRoomRequest.writeString((byte) 7, request.getHobbies());
                        sendMessageToRoomRequest.writeString((byte) 8, request.getText());
                        messageWriter.writePacket(sendMessageToRoomRequest, 87);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to send a message in room");
                    }
                }


                 else if (serviceKind == 23) {
                    LogForm.logLine("Send request to get Image List");
                    PacketWriter getImageListRequest = new PacketWriter();
                    try {
                        // An empty packet; only the kind is sent.
                        messageWriter.writePacket(getImageListRequest, 23);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to get Image List");
                    }
                } else if (serviceKind == 24) {
                    LogForm.logLine("Send request to delete Image List");
                    PacketWriter deleteImageListRequest = new PacketWriter();
                    try {
                        // The sender name stored by queueDeleteImageList goes under tag 7 and its
                        // code under tag 24.
                        deleteImageListRequest.writeString((byte) 7, request.getHobbies());
                        deleteImageListRequest.writeString((byte) 24, request.getImageId());
                        messageWriter.writePacket(deleteImageListRequest, 24);
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("Could not request to delete Image List");
                    }
                } else if (serviceKind == 42) {
                    LogForm.logLine("Time to PINGGGGGGGGGGGGGGGGGGGGGGGGGGGG");
                    PacketWriter pingRequest = new PacketWriter();
                    try {
                        // A ping is an empty packet of kind 42, written only while socket is set.
                        if (socket != null) {
                            messageWriter.writePacket(pingRequest, 42);
                        }
                    } catch (IOException ex) {
                        reportFailure();
                        LogForm.logLine("PINGGGGGGGGGGGGGGGGGGGGGG FAIL");
                    }


                }
            } else {
                // wait releases the lock until a notify arrives; because wakeSender must also take
                // the lock, its notify cannot slip in between the size check and the wait, and
                // after waking the loop checks the state and queue again from the top.
                synchronized (lock) {
                    try {
                        LogForm.logLine(
                                "No new service in queue. Send data thread WAIT!");
                        // Checked again under the lock, so a request queued since the check
                        // above is not slept on
                        if (requestQueue.size() == 0) {
                            lock.wait();
                        }
                    } catch (InterruptedException ex) {
                        // An interrupt only ends this wait; the loop carries on with its next
                        // pass.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Always reports code 1, whatever the failure; the listener has to have been set through
     * setListener before any failure reaches this point.
     */
    private void reportFailure() {
        listener.onRequestFailed(1);
    }

    /**
     * Lazy creation: the first call from anywhere builds the instance and, through the
     * constructor, starts the sender thread.
     */
    public static ServerConnection getInstance() {
        if (instance == null) {
            instance = new ServerConnection();
        }

        return instance;
    }

    /**
     * Every queue method follows the same two steps, appending a ProfileData of one kind and then
     * calling wakeSender, so requests are sent in the order they were queued.
     */
    public static void queueRegistration() {
        ServerConnection impl = getInstance();
        ProfileData registerRequest = new ProfileData(1);
        impl.requestQueue.addElement(registerRequest);
        impl.wakeSender();
    }

    /**
     * The parameters land in differently named ProfileData fields: msg as status, captchaType as
     * address, captcha as school, and run's kind-2 branch writes them under tags 22, 4 and 32.
     */
    public static void queueRegister(String username, String msg, String password,
                                     String captchaType, String captcha,
                                     String phoneNumber) {

        ServerConnection impl = getInstance();

        ProfileData submitRegistrationRequest = new ProfileData(2);
        System.out.println("Register with fullname: " + username);
        submitRegistrationRequest.setName(username);
        submitRegistrationRequest.setStatus(msg);
        submitRegistrationRequest.setPassword(password);
        submitRegistrationRequest.setAddress(captchaType);
        submitRegistrationRequest.setSchool(captcha);
        submitRegistrationRequest.setPhone(phoneNumber);
        impl.requestQueue.addElement(submitRegistrationRequest);
        impl.wakeSender();
    }

    /**
     * Wakes the sender thread if it is waiting; when it is busy the notify has no effect, but the
     * loop checks the queue again before any wait, so the new request is still picked up.
     */
    private void wakeSender() {
        synchronized (lock) {
            lock.notify();
        }

        System.out.println("Send thread NOTIFY!");
    }

    /**
     * messageReader gets the new listener only on the loop's next pass through its hand-over step;
     * reportFailure and reportException use the new value at once.
     */
    public static void setListener(ServerEventHandler listener) {

        ServerConnection impl = getInstance();
        impl.listener = listener;
        impl.listenerPending = true;
    }

    /**
     * Calling this before any other static method creates the instance and starts its thread; with
     * no listener set the exception is dropped.
     */
    public static void reportException(Exception e) {

        if (getInstance().listener != null) {
            getInstance().listener.onConnectionError(e);
        }
    }



    /**
     * Stores compressedContacts, pushPass and clientVersion in the company, website and note
     * fields and pageIndex in flags; run's kind-4 branch writes these under tags 50, 51, 52 and
     * 53.
     */
    public static void queueLogin(String username, String password, int level, String compressedContacts, String pushPass, String clientVersion, int pageIndex) {

        ServerConnection impl = getInstance();

        ProfileData info = new ProfileData(4);
        info.setName(username);
        info.setPassword(password);
        info.setLevel(level);
        info.setCompany(compressedContacts);
        info.setWebsite(pushPass);
        info.setNote(clientVersion);
        info.setFlags(pageIndex);


        impl.requestQueue.addElement(info);
        impl.wakeSender();
    }

    /**
     * The page id is kept in flags and sent as decimal text under tag 53.
     */
    public static void queueLogout(int pageID) {
        ServerConnection impl = getInstance();
        ProfileData info = new ProfileData(5);
        info.setFlags(pageID);
        impl.requestQueue.addElement(info);
        impl.wakeSender();
    }

    /**
     * recv must hold at least one element, since recv[0] is read. Only the first receiver decides
     * the flags value of 1, while run strips the £ from every receiver.
     */
    public static void queueTextMessage(String[] recv, String content) {
        ServerConnection impl = getInstance();

        ProfileData textMessageRequest = new ProfileData(13);
        textMessageRequest.setTags(recv);
        textMessageRequest.setText(content);

        if (recv[0].startsWith("£")) {
            textMessageRequest.setFlags(1);
        }

        impl.requestQueue.addElement(textMessageRequest);
        impl.wakeSender();
    }

    /**
     * The buddy name is kept with setHobbies, which run's kind-16 branch reads back.
     */
    public static void queueRemoveBuddy(String buddy) {
        ServerConnection impl = getInstance();
        ProfileData removeBuddyRequest = new ProfileData(16);
        removeBuddyRequest.setHobbies(buddy);
        impl.requestQueue.addElement(removeBuddyRequest);
        impl.wakeSender();
    }

    /**
     * Stores the buddy with setHobbies and the group with setGroupName for the kind-15 branch.
     */
    public static void queueAddBuddy(String username, String groupName) {
        ServerConnection impl = getInstance();
        ProfileData addBuddyRequest = new ProfileData(15);
        addBuddyRequest.setHobbies(username);
        addBuddyRequest.setGroupName(groupName);
        impl.requestQueue.addElement(addBuddyRequest);
        impl.wakeSender();
    }

    public static void queueAddGroup(String groupName) {
        ServerConnection impl = getInstance();
        ProfileData addGroupRequest = new ProfileData(17);
        addGroupRequest.setGroupName(groupName);
        impl.requestQueue.addElement(addGroupRequest);
        impl.wakeSender();
    }

    public static void queueRemoveGroup(String groupName) {
        ServerConnection impl = getInstance();
        ProfileData removeGroupRequest = new ProfileData(18);
        removeGroupRequest.setGroupName(groupName);
        impl.requestQueue.addElement(removeGroupRequest);
        impl.wakeSender();
    }

    /**
     * oldName becomes the group name and newName the new group name, sent under tags 21 and 26.
     */
    public static void queueRenameGroup(String oldName, String newName) {
        ServerConnection impl = getInstance();
        ProfileData renameGroupRequest = new ProfileData(20);
        renameGroupRequest.setGroupName(oldName);
        renameGroupRequest.setNewGroupName(newName);
        impl.requestQueue.addElement(renameGroupRequest);
        impl.wakeSender();
    }

    /**
     * The packet order, buddy then group, is set by run, not by the order of these setters.
     */
    public static void queueMoveBuddy(String buddy, String newGroup) {
        ServerConnection impl = getInstance();

        ProfileData moveBuddyRequest = new ProfileData(19);
        moveBuddyRequest.setGroupName(newGroup);
        moveBuddyRequest.setHobbies(buddy);

        impl.requestQueue.addElement(moveBuddyRequest);
        impl.wakeSender();
    }

    public static void queueGetOfflineMessages() {
        ServerConnection impl = getInstance();
        ProfileData getOfflineMessagesRequest = new ProfileData(6);
        impl.requestQueue.addElement(getOfflineMessagesRequest);
        impl.wakeSender();
    }

    /**
     * The request keeps the imgBytes array until it is sent; after a successful write run also
     * clears the image buffers held in MainCanvas.
     */
    public static void queueUploadImage(String[] recvs, byte[] imgBytes, int pageID) {
        
        ServerConnection impl = getInstance();
        ProfileData uploadImageRequest = new ProfileData(39);
        uploadImageRequest.setTags(recvs);
        uploadImageRequest.setImage(imgBytes);
        uploadImageRequest.setFlags(pageID);
        impl.requestQueue.addElement(uploadImageRequest);
        impl.wakeSender();
    }



    /**
     * msg is stored as the image id and from with setHobbies.
     */
    public static void queueDownloadImage(String msg, String from) {
        ServerConnection impl = getInstance();
        ProfileData downloadImageRequest = new ProfileData(41);
        downloadImageRequest.setImageId(msg);
        downloadImageRequest.setHobbies(from);
        impl.requestQueue.addElement(downloadImageRequest);
        impl.wakeSender();
    }

    /**
     * The old password is stored with setPassword and the new one with setNewPassword.
     */
    public static void queueChangePassword(String oldPassword,
                                           String newPassword) {

        ServerConnection impl = getInstance();
        ProfileData changeProfileRequest = new ProfileData(25);
        changeProfileRequest.setPassword(oldPassword);
        changeProfileRequest.setNewPassword(newPassword);
        impl.requestQueue.addElement(changeProfileRequest);
        impl.wakeSender();
    }

    public static void queueGetProfile() {
        ServerConnection impl = getInstance();
        ProfileData getProfileRequest = new ProfileData(11);
        impl.requestQueue.addElement(getProfileRequest);
        impl.wakeSender();
    }

    /**
     * Prints both values to standard output before queuing them.
     */
    public static void queueEditProfile(String status, String address) {
        ServerConnection impl = getInstance();
        System.out.println(
                "Update profile::::::::::::::::::::::::::::::: " + status +
                "    " + address);
        ProfileData editProfileRequest = new ProfileData(12);
        editProfileRequest.setStatus(status);
        editProfileRequest.setAddress(address);
        impl.requestQueue.addElement(editProfileRequest);
        impl.wakeSender();
    }

    public static void queueGetHotGames() {
        System.out.println("Get list of hot gameeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        ServerConnection impl = getInstance();
        ProfileData getListOfHotGamesRequest = new ProfileData(36);
        impl.requestQueue.addElement(getListOfHotGamesRequest);
        impl.wakeSender();
    }

    /**
     * appID is stored as the game id and sent under tag 34.
     */
    public static void queueGetGameInfo(String appID) {
        ServerConnection impl = getInstance();
        ProfileData getGameInfo = new ProfileData(37);
        getGameInfo.setGameId(appID);
        impl.requestQueue.addElement(getGameInfo);
        impl.wakeSender();
    }

    public static void queueGetPublicRooms() {
        ServerConnection impl = getInstance();
        ProfileData listOfPublicRooms = new ProfileData(81);
        impl.requestQueue.addElement(listOfPublicRooms);
        impl.wakeSender();
    }

    /**
     * Queues kind 85 with the room id, which run sends under tag 100.
     */
    public static void queueGetRoomList(String roomId) {
        ServerConnection impl = getInstance();
        ProfileData listOfRooms = new ProfileData(85);
        listOfRooms.setRoomId(roomId);
        impl.requestQueue.addElement(listOfRooms);
        impl.wakeSender();
    }

    /**
     * Queues kind 86 with the room id, after printing it to standard output.
     */
    public static void queueQuitRoom(String roomId) {
        System.out.println("Quit Room >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> " + roomId);
        ServerConnection impl = getInstance();
        ProfileData quitRoom = new ProfileData(86);
        quitRoom.setRoomId(roomId);
        impl.requestQueue.addElement(quitRoom);
        impl.wakeSender();
    }

    public static void queueStatusMessage(String message) {
        ServerConnection impl = getInstance();
        ProfileData proData = new ProfileData(21);
        proData.setStatusMessage(message);
        impl.requestQueue.addElement(proData);
        impl.wakeSender();
    }

    public static void queueStartBotChat(String botName) {
        ServerConnection impl = getInstance();
        ProfileData proData = new ProfileData(44);
        proData.setHobbies(botName);
        impl.requestQueue.addElement(proData);
        impl.wakeSender();
    }

    public static void queueGetYahooAlias() {
        ServerConnection impl = getInstance();
        ProfileData proData = new ProfileData(48);
        impl.requestQueue.addElement(proData);
        impl.wakeSender();
    }


    /**
     * Pings are dropped rather than queued while no socket is open, so they do not pile up while
     * disconnected.
     */
    public static void queuePing() {
        ServerConnection impl = getInstance();

        if (impl.socket != null) {
            ProfileData proData = new ProfileData(42);
            impl.requestQueue.addElement(proData);
            impl.wakeSender();
        }
    }

    /**
     * Drops all pending requests without reporting them, then stops the reader and closes the
     * writer and socket. It does not notify the sender thread, so a waiting loop stays waiting
     * until the next queue call wakes it and, with the state at 1, it opens a new connection.
     */
    public static void disconnect() {

        ServerConnection impl = getInstance();


        if (impl.requestQueue != null) {
            impl.requestQueue.removeAllElements();
        }

        if (impl.socket != null) {
            // Marked closed first, so the reader's failure on the closed stream is not reported
            // as a connection error
            impl.connectionState = 1;
            try {
                // The reader is stopped first, then the writer and the socket are closed; an
                // IOException from any of these skips the steps after it.
                impl.messageReader.stop();
                impl.messageWriter.close();
                impl.socket.close();
            } catch (IOException ex) {
                LogForm.logError(ex);
                // The socket is still closed when stopping the reader or writer failed
                try {
                    impl.socket.close();
                } catch (IOException ex1) {
                }
            }

            // Cleared even when closing failed, so queuePing stops queuing and the send step stops
            // taking requests.
            impl.socket = null;
        }
    }

     /**
      * An empty request of kind 23; only the kind is sent.
      */
     public static void queueGetImageList() {
        ServerConnection impl = getInstance();
        ProfileData getImageListRequest = new ProfileData(23);
        impl.requestQueue.addElement(getImageListRequest);
        impl.wakeSender();
    }

   /**
    * code is stored as the image id and senderName with setHobbies, sent under tags 24 and 7.
    */
   public static void queueDeleteImageList(String senderName, String code) {
        ServerConnection impl = getInstance();
        ProfileData deleteImageListRequest = new ProfileData(24);
        deleteImageListRequest.setImageId(code);
        deleteImageListRequest.setHobbies(senderName);

        impl.requestQueue.addElement(deleteImageListRequest);
        impl.wakeSender();
    }
}
