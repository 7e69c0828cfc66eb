package com.torsavik.stubserver;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the API server stand-in (see StubServer): reads the multipart/form-data bodies the app
 * sends to upload/serve and purchase/purchaseRecord (OkHttp MultipartBody, type FORM).
 */
final class Multipart {

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            try {
                return new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /**
     * @return the parts by field name; empty when contentType is not multipart
     */
    static Map<String, Part> parse(byte[] body, String contentType) throws UnsupportedEncodingException {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
            return parts;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            // Only the lowercase parameter name "boundary=" is found, whereas MIME parameter names
            // are case-insensitive; an uppercase or mixed-case one leaves the boundary null and
            // gives no parts.
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes("US-ASCII");
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes("US-ASCII");
        byte[] headerEnd = "\r\n\r\n".getBytes("US-ASCII");

        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, "UTF-8");
            int dataStart = headersEnd + headerEnd.length;
            int dataEnd = indexOf(body, nextDelimiter, dataStart);
            if (dataEnd < 0) {
                break;
            }
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, dataStart, dataEnd);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Matcher m = NAME.matcher(value);
                    if (m.find()) {
                        part.name = m.group(1);
                    }
                    m = FILENAME.matcher(value);
                    if (m.find()) {
                        part.filename = m.group(1);
                    }
                } else if (key.equals("content-type")) {
                    part.contentType = value;
                }
            }
            // A repeated field name keeps only its last part here, while multipart/form-data
            // allows several parts under one name (several files for one field, say).
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = dataEnd + 2; // points at the next "--boundary"
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
