/*
 * Stand-in for Hilt's dagger.hilt.android.qualifiers.ApplicationContext (com.google.dagger:hilt-android):
 * the one qualifier annotation the code names (LocalClient's constructor); the app's Dagger code is
 * checked in, so the annotation only has to exist.
 */
package dagger.hilt.android.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface ApplicationContext {
}
