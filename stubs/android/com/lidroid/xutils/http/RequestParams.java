// Stand-in for xUtils 2's RequestParams: the body of a request, text fields and files (files
// make it multipart, otherwise it is url-encoded).
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> texts = new ArrayList<String[]>();
    final List<Object[]> files = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        texts.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        files.add(new Object[]{name, file, mimeType});
    }
}
