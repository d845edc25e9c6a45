package it.sauronsoftware.ftp4j;

/**
 * Stand-in for the ftp4j library's transfer listener (ftp4j is not served by the registries): the
 * five callbacks that Home's upload implements, called by the stand-in FTPClient beside it.
 */
public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
