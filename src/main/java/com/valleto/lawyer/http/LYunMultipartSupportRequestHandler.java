/*
 * An abstract subclass of LYunFileUploadHandler with no members of its own, so subclasses get
 * exactly that class's behavior.
 */
package com.valleto.lawyer.http;

import com.valleto.http.LYunFileUploadHandler;

public abstract class LYunMultipartSupportRequestHandler extends LYunFileUploadHandler {

}
