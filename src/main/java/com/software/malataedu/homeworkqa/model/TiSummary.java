package com.software.malataedu.homeworkqa.model;

/**
 * A question's summary as the API parser builds it.
 */
public class TiSummary extends SummaryData
{
}
