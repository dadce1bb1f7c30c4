package com.valleto.lawyer.util;

/**
 * 与 com.valleto.util.LYunImageLoader 相同，方法都继承自它
 */
public class LYunImageLoader extends com.valleto.util.LYunImageLoader {
}
