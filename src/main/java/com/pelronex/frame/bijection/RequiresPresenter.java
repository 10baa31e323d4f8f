/*
 * Kept at runtime so BeamAppCompatActivity and BeamFragment can read it by reflection; the named
 * class needs a public no-argument constructor.
 */
package com.pelronex.frame.bijection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标明 Activity 或 Fragment 使用的 Presenter，视图创建时生成它
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
