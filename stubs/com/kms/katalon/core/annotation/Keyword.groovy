// Stand-in for the test host's @Keyword annotation, which no registry serves:
// it marks a method as a keyword that the host finds at run time and calls by name.
package com.kms.katalon.core.annotation

import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@interface Keyword {
}
