/*
 * Maps each instruction of a list through the subclass hook into a new immutable list of equal
 * size.
 */
package remap;

import bytecode.Instruction;

import bytecode.InstructionList;

public abstract class CodeTransformer {
    public abstract Instruction transformInstruction(Instruction instruction);

    public final InstructionList transformList(InstructionList instructionList) {
        int size = instructionList.size();
        InstructionList result = new InstructionList(size);
        for (int i = 0; i < size; i++) {
            result.set(i, transformInstruction(instructionList.get(i)));
        }
        result.setImmutable();
        // When the result equals the input, the input itself is returned, so a no-op keeps the
        // same reference.
        return !result.equals(instructionList) ? result : instructionList;
    }
}
