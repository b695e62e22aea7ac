package com.example.pdfscanner.model;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * One document: a saved file of the recent list (id, name, creation date, first page image), a
 * PDF found on the device (its Uri, title, dates, size text, preview image), or a list of page
 * images being shown or edited.
 */
public class PDFObject {
    private int idFile = -1;
    private String fileName;
    private Date dateCreated;
    private Date dateModified;
    private String size;
    private Uri firstImageUri;
    private Uri uriPath;
    private File filePath;
    private int totalPages;
    private ArrayList<Uri> uriList;

    /**
     * A document stored in the database.
     */
    public PDFObject(int idFile, String fileName, Date dateCreated, Uri firstImageUri) {
        this.idFile = idFile;
        this.fileName = fileName;
        this.dateCreated = dateCreated;
        this.firstImageUri = firstImageUri;
    }

    /**
     * Pages in display order. The list is kept, not copied, so adapters that edit it in place
     * and this object always agree.
     */
    public PDFObject(int totalPages, ArrayList<Uri> uriList) {
        this.totalPages = totalPages;
        this.uriList = uriList;
    }

    /**
     * A PDF file found on the device. size is already formatted for display, e.g. "1.2 MB".
     */
    public PDFObject(Uri uriPath, String fileName, Date dateCreated, Date dateModified, String size, Uri firstImageUri) {
        this.uriPath = uriPath;
        this.fileName = fileName;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
        this.size = size;
        this.firstImageUri = firstImageUri;
    }

    public int getIdFile() {
        return idFile;
    }

    public void setIdFile(int idFile) {
        this.idFile = idFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * Null for documents of the database, which show their date alone.
     */
    public String getSize() {
        return size;
    }

    public Uri getFirstImageUri() {
        return firstImageUri;
    }

    public Uri getUriPath() {
        return uriPath;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public ArrayList<Uri> getUriList() {
        return uriList;
    }

    /**
     * The PDF last written from these pages.
     */
    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }
}
