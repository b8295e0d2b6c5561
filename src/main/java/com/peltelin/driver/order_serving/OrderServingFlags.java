/*
 * Bit flags meant to be combined with |; FLAG_EXTENDED is 1024 | 1 = 1025, so it also contains
 * FLAG_FIRST.
 */
package com.peltelin.driver.order_serving;

/**
 * 服务订单 flag 定义
 */
public interface OrderServingFlags {
    int FLAG_FIRST = 1 << 0;
    int FLAG_SECOND = 1 << 1;
    int FLAG_THIRD = 1 << 2;
    /**
     * 第10位与FLAG_FIRST的组合
     */
    int FLAG_EXTENDED = (1 << 10) | FLAG_FIRST;
}
