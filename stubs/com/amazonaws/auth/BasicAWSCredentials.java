// Stand-in for the AWS SDK's static credentials (the SDK's S3 client can't run here).
package com.amazonaws.auth;

public class BasicAWSCredentials {
    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}
