package com.quatetec.mdirectory.model.dose;

import com.quatetec.mdirectory.models.prescription.PrescribeMedicine;

/**
 * A prescribed medicine (PrescribeMedicine) under the name the prescription screens use.
 */
public class Dose extends PrescribeMedicine {
}
