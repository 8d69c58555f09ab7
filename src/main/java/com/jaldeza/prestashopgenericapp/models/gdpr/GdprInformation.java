/*
 * There are no setters or constructor, so both strings are only ever filled directly in the
 * private fields and otherwise stay null.
 */
package com.jaldeza.prestashopgenericapp.models.gdpr;

/**
 * The store's reply to a personal data request: the file it wrote and where to fetch it.
 */
public class GdprInformation {

    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
