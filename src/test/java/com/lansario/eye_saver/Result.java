/*
 * Records each channel reply for assertions: d keeps a success value, a keeps an error code and
 * message, c marks not implemented, and answers counts every reply.
 */
package com.lansario.eye_saver;

/** The Dart side's view of one channel answer. */
public class Result implements a4.k_2 {
    public Object value;
    public String code;
    public String message;
    public int answers;

    @Override public void d(Object result) { value = result; answers++; }
    @Override public void a(String code, String message, Object details) { this.code = code; this.message = message; answers++; }
    @Override public void c() { code = "notImplemented"; answers++; }
}
