package com.miveren.qixin.subapps.backlog.umapp.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记可被网页通过 imwebviewjs:: 调用的插件方法（方法名即命令名，参数为一个 RXJSCommand）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginAnnotation {
}
