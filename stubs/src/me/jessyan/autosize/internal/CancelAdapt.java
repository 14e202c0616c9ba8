// Stand-in for me.jessyan.autosize.internal.CancelAdapt (AndroidAutoSize library): marks an activity or
// fragment that keeps the system density (no screen adaptation).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
