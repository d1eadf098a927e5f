package com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile;

/**
 * The "originator" object of an originator's ACH file listing. No screen reads its fields.
 */
public class OpenOriginatorAchFileResponseDataOriginator {
}
