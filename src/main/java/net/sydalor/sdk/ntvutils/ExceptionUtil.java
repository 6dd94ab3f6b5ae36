/*
 * Turns an exception and every cause reachable from it into one text of stack traces. The method
 * first walks the chain into a list. At each step it tries the SQLException and
 * InvocationTargetException accessors, then the public no-argument methods named in
 * causeMethodNames in order, then a public Throwable field "detail". It then prints those traces
 * in order. It stops after the first trace whose remaining list entries form a plain getCause
 * chain, since printStackTrace already prints those as "Caused by" sections.
 */
package net.sydalor.sdk.ntvutils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains utility methods for printing exceptions together with their causes.
 * 
 */
public class ExceptionUtil {
    /**
     * Order matters: the first name whose method returns a non-null Throwable supplies the next
     * cause. Because getCause comes first, an exception with a normal cause never reaches the
     * later names.
     */
    public static final String[] causeMethodNames = new String[] { 
            "getCause", 
            "getNextException", 
            "getTargetException", 
            "getException", 
            "getSourceException", 
            "getRootCause", 
            "getCausedByException", 
            "getNested"
        };
    
    /**
     * Returns everything printed into the StringWriter. A null argument gives an empty list and so
     * an empty string.
     */
    public static String stackTraceWithCauses(Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter out = new PrintWriter(stringWriter, true);
        List<Throwable> list = new ArrayList<>();
        // Walk the cause chain, using well-known accessor methods or a public "detail" field
        while (exception != null) {
            list.add(exception);
            Throwable t = null;
            // A SQLException follows its next exception rather than its cause. Only when that is
            // null does it fall through to the name lookup, where getCause is tried first.
            if (exception instanceof SQLException) {
                t = ((SQLException) exception).getNextException();
            } else if (exception instanceof InvocationTargetException) {
                t = ((InvocationTargetException) exception).getTargetException();
            }
            if (t == null) {
                for (String methodName : causeMethodNames) {
                    Method method = null;
                    try {
                        // Only public methods, including inherited ones, are found. A missing or
                        // forbidden method just leaves method null, so the next name is tried.
                        method = exception.getClass().getMethod(methodName, new Class[] {});
                    } catch (NoSuchMethodException e) {
                    } catch (SecurityException e) {
                    }
                    if (method != null) {
                        if (Throwable.class.isAssignableFrom(method.getReturnType())) {
                            try {
                                // A failing accessor is treated as having no cause instead of
                                // aborting the walk.
                                t = (Throwable) method.invoke(exception, new Object[] {});
                            } catch (IllegalAccessException e) {
                                t = null;
                            } catch (IllegalArgumentException e) {
                                t = null;
                            } catch (InvocationTargetException e) {
                                t = null;
                            }
                        } else {
                            t = null;
                        }
                    } else {
                        t = null;
                    }
                    if (t != null) {
                        break;
                    }
                }
                if (t == null) {
                    Field field = null;
                    try {
                        // getField sees only public fields, inherited ones included. This fallback
                        // runs only when no accessor produced a cause.
                        field = exception.getClass().getField("detail");
                    } catch (NoSuchFieldException e) {
                    } catch (SecurityException e) {
                    }
                    if (field != null) {
                        if (Throwable.class.isAssignableFrom(field.getType())) {
                            try {
                                t = (Throwable) field.get(exception);
                            } catch (IllegalAccessException e) {
                                t = null;
                            } catch (IllegalArgumentException e) {
                                t = null;
                            }
                        } else {
                            t = null;
                        }
                    } else {
                        t = null;
                    }
                }
            }
            exception = t;
        }
        Throwable[] throwables = list.toArray(new Throwable[list.size()]);
        // Stop after the first trace that already reports all remaining causes
        cause: for (int i = 0; i < throwables.length; i++) {
            throwables[i].printStackTrace(out);
            Throwable t = throwables[i];
            if (t != null && causesFollowGetCause(throwables, i)) {
                if (t instanceof SQLException || t instanceof InvocationTargetException) {
                    break cause;
                }
                // Every Throwable has a public getCause. The first lookup therefore succeeds, and
                // the loop breaks whenever causesFollowGetCause holds.
                for (String methodName : causeMethodNames) {
                    try {
                        Method method = t.getClass().getMethod(methodName, new Class[] {});
                        if (method != null) {
                            break cause;
                        }
                    } catch (NoSuchMethodException e) {
                    } catch (SecurityException e) {
                    }
                }
                try {
                    Field field = t.getClass().getField("detail");
                    if (field != null) {
                        break cause;
                    }
                } catch (NoSuchFieldException e) {
                } catch (SecurityException e) {
                }
            }
        }
        return stringWriter.getBuffer().toString();
    }

    /**
     * True when each entry after from is the getCause of the entry before it. It is also true when
     * from is the last index, because the loop then runs zero times.
     */
    private static boolean causesFollowGetCause(Throwable[] throwables, int from) {
        for (int j = from + 1; j < throwables.length; j++) {
            if (throwables[j - 1].getCause() != throwables[j]) {
                return false;
            }
        }
        return true;
    }
}
