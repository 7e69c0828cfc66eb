package com.torsavik.app.model.req;

import java.util.List;

/**
 * Request body for the qualified-investor application: the server URLs of the uploaded asset
 * certificates.
 */
public class QualifiedApplyBody {

    private List<String> certificate;

    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }
}
