package com.teltanix.andazyxj.model;

/**
 * The ID liveness check's answer.
 */
public class StFaceVerifyResult extends FaceVerifyResult {
}
