package com.talnobex.krypton.download;

/**
 * What DownloadService downloads: the file URL, its length if known (0 = learn it from the
 * answer) and whether a partial file may be resumed.
 */
public class DownloadParamsBean {
    private String fileDownloadUrl;
    private int fileContentLength;
    private Boolean breakpoint = Boolean.FALSE;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public int getFileContentLength() {
        return fileContentLength;
    }

    public void setFileContentLength(int fileContentLength) {
        this.fileContentLength = fileContentLength;
    }

    public Boolean getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(Boolean breakpoint) {
        this.breakpoint = breakpoint;
    }
}
