package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ftp4j library's FTPClient (ftp4j is not served by the registries): only the
 * members that Home calls, handing the transfer to Apache Commons Net.
 */
public class FTPClient {
    public static final int TYPE_TEXTUAL = 1;
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int type = TYPE_TEXTUAL;

    public void setType(int type) {
        this.type = type;
    }

    public String[] connect(String host) throws IOException {
        ftp.setControlEncoding("UTF-8"); // file names go as UTF-8, as ftp4j sends them
        ftp.connect(host);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            ftp.disconnect();
            throw new IOException("FTP server refused connection: " + ftp.getReplyString());
        }
        return ftp.getReplyStrings();
    }

    public void login(String username, String password) throws IOException {
        if (!ftp.login(username, password)) {
            throw new IOException("FTP login refused: " + ftp.getReplyString());
        }
    }

    /**
     * Stores the file under its own name in the server's current directory. A reply of 426 after
     * the data is sent reports aborted, any other refusal or I/O error reports failed.
     */
    public void upload(File file, FTPDataTransferListener listener) throws IOException {
        ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
        ftp.enterLocalPassiveMode();
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out = ftp.storeFileStream(file.getName());
            if (out == null) {
                listener.failed();
                throw new IOException("FTP upload refused: " + ftp.getReplyString());
            }
            listener.started();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    listener.transferred(read);
                }
                out.close();
            } catch (IOException e) {
                listener.failed();
                throw e;
            }
            if (!ftp.completePendingCommand()) {
                if (ftp.getReplyCode() == FTPReply.TRANSFER_ABORTED) {
                    listener.aborted();
                } else {
                    listener.failed();
                }
                throw new IOException("FTP upload not completed: " + ftp.getReplyString());
            }
            listener.completed();
        }
    }

    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }
}
