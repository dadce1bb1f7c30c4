/*
 * Abstract subclass of LYunFileUploadHandler that declares no members of its own.
 */
package com.valleto.http;

public abstract class LYunMultipartSupportRequestHandler extends LYunFileUploadHandler {

}
