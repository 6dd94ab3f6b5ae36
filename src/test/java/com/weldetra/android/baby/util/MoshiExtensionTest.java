package com.weldetra.android.baby.util;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;

/** The Java class of a Kotlin class, as Moshi's parameterized types take it: primitives boxed, others as they are. */
public class MoshiExtensionTest {

  @Test
  public void javaClassOfGivesBoxedPrimitivesAndOtherClassesThemselves() {
    assertEquals(Integer.class, MoshiExtension.javaClassOf(JvmClassMappingKt.getKotlinClass(int.class)));
    assertEquals(Float.class, MoshiExtension.javaClassOf(JvmClassMappingKt.getKotlinClass(float.class)));
    assertEquals(String.class, MoshiExtension.javaClassOf(JvmClassMappingKt.getKotlinClass(String.class)));
  }
}
