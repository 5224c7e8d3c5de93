/*
 * Declares no fields, methods or constructors, so only the implicit default constructor exists.
 */
package com.zennotro.doctor.manage;

public class UmengStatisticsManage {
}
