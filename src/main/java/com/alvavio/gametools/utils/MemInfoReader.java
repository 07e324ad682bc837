/*
 * Each readMemInfo call scans /proc/meminfo once and overwrites the two fields. The getters return
 * what the last call found, or 0 before any call or when a line is missing.
 */
package com.alvavio.gametools.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads MemFree and Cached from /proc/meminfo, which gives them in kB, and keeps them in bytes.
 */
public class MemInfoReader {

	private long freeSize;

	private long cachedSize;

	public void readMemInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemFree:")) {
					freeSize = readKb(line);
				} else if (line.startsWith("Cached:")) {
					cachedSize = readKb(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static long readKb(String line) {
		// Every non-digit is stripped, so "MemFree:  123 kB" gives 123, and times 1024 gives
		// 125952.
		return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
	}

	public long getFreeSize() {
		return freeSize;
	}

	public long getCachedSize() {
		return cachedSize;
	}
}
