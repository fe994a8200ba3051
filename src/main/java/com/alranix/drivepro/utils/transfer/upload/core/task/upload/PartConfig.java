/*
 * Picks a part size in bytes from a file size: 5 MiB under 50 MiB, 10 MiB under 100 MiB, otherwise
 * the first table size giving at most MAX_COUNT parts.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task.upload;

//值单位byte
public class PartConfig {
    public static final long M = 1024 * 1024;

    private static final int[] PART_SIZE = {16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 5120};

    private static final int MAX_COUNT = 10000;

    public static  long getPartSize(long size) {
        //0 分段基本为 5M
        if (size < 50 * M) {
            return 5 * M;
        }

        if (size < 100 * M) {
            return 10 * M;
        }

        //1<分片<10000
        long partSize = 16 * M;
        for (int i = 0; i < PART_SIZE.length; i++) {

            partSize = PART_SIZE[i] * M;
            // E.g. 200 MiB gives 12 parts at 16 MiB, so the loop stops at once.
            if (size / partSize <= MAX_COUNT) {
                break;
            }
        }
        return partSize;
    }
}
