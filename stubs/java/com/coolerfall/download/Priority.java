// Stand-in for coolerfall's download Priority: higher-priority requests leave the queue first.
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
