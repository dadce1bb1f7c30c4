/* Stand-in for the Umeng update SDK's UpdateResponse: the stand-in never finds an update, so it carries nothing. */
package com.umeng.update;

public class UpdateResponse {
}
