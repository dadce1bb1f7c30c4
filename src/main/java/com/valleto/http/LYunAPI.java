/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.valleto.http;

public class LYunAPI  {

}
