package com.torsavik.app.model.req;

/**
 * Request body for ransomConfirm. Only Api names it and no screen builds one, so it carries no
 * fields yet.
 */
public class RansomConfirmBody {
}
