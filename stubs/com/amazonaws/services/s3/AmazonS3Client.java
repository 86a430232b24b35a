// Stand-in for the AWS SDK's S3 client (the SDK's own can't run here): it PUTs each object (unsigned: the keys are not checked)
// at ENDPOINT/bucket/key, the endpoint being the S3 stand-in server on this machine (port 9000) unless set to another.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class AmazonS3Client {
    private String endpoint = "http://localhost:9000";

    public AmazonS3Client(BasicAWSCredentials credentials) {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void putObject(String bucket, String key, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) getUrl(bucket, key).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("S3 answered " + conn.getResponseCode() + " for " + key);
        }
    }

    public URL getUrl(String bucket, String key) throws IOException {
        return new URL(endpoint + "/" + bucket + "/" + key);
    }
}
