package com.valleto.lawyer.http;

/**
 * Adds no members of its own; everything comes from LYunFileUploadHandler.
 */
public abstract class LYunMultipartSupportRequestHandler extends LYunFileUploadHandler {

}
